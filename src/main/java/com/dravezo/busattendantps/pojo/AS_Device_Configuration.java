/*
 * Captures the device's display and locale settings: time zone, display country and language,
 * orientation, layout direction, font scale, density, screen width and height, and the mobile
 * network and country codes. Values are stored exactly as given through getters and setters, and
 * nothing is derived or checked. Numeric fields start at zero and text fields start null until
 * set.
 */
package com.dravezo.busattendantps.pojo;

public class AS_Device_Configuration {
	private String TimeZone;
	private String DisplayCountry;
	private String DisplayLanguage;
	private String Orientation;
	/**
	 * Both codes are ints, so a zero value cannot tell an unset field from a real code of zero,
	 * and any leading zeros in a code are lost.
	 */
	private int MobileNetworkCode;
	private int MobileCountryCode;
	private float FontScale;
	private int DensityDpi;
	private int ScreenWidth, ScreenHeight;
	private String LayoutDirection;

	public String getLayoutDirection() {
		return LayoutDirection;
	}
 
	public void setLayoutDirection(String layoutDirection) {
		LayoutDirection = layoutDirection;
	}

	public int getScreenHeight() {
		return ScreenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		ScreenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return ScreenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		ScreenWidth = screenWidth;
	}

	public int getDensityDpi() {
		return DensityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		DensityDpi = densityDpi;
	}

	public int getMobileCountryCode() {
		return MobileCountryCode;
	}

	public void setMobileCountryCode(int mobileCountryCode) {
		MobileCountryCode = mobileCountryCode;
	}

	public int getMobileNetworkCode() {
		return MobileNetworkCode;
	}

	public void setMobileNetworkCode(int mobileNetworkCode) {
		MobileNetworkCode = mobileNetworkCode;
	}

	public float getFontScale() {
		return FontScale;
	}

	public void setFontScale(float fontScale) {
		FontScale = fontScale;
	}

	public String getOrientation() {
		return Orientation;
	}

	public void setOrientation(String orientation) {
		Orientation = orientation;
	}

	public String getDisplayLanguage() {
		return DisplayLanguage;
	}

	public void setDisplayLanguage(String displayLanguage) {
		DisplayLanguage = displayLanguage;
	}

	public String getDisplayCountry() {
		return DisplayCountry;
	}

	public void setDisplayCountry(String displayCountry) {
		DisplayCountry = displayCountry;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

}
