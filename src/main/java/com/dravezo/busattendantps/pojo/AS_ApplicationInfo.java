/*
 * Describes one installed app: its name, package name, icon, a pair of access start and end times,
 * and enabled and visible flags. Every value except the icon is a String, so flags and times are
 * text that the caller must format and parse. Unset fields are null.
 */
package com.dravezo.busattendantps.pojo;

import android.graphics.drawable.Drawable;

public class AS_ApplicationInfo {
	/**
	 * isVisible() and isEnabled() return these Strings rather than booleans, so callers compare
	 * text instead of testing truth.
	 */
	private String isEnabled;
	private String isVisible;


	public String isVisible() {
		return isVisible;
	}

	public void setVisible(String visible) {
		this.isVisible = visible;
	}

	public String isEnabled() {
		return isEnabled;
	}

	public void setEnabled(String enabled) {
		this.isEnabled = enabled;
	}

	private String AccessStartTime;
	
	public String getAccessStartTime() {
		return AccessStartTime;
	}

	public void setAccessStartTime(String accessStartTime) {
		AccessStartTime = accessStartTime;
	}

	public String getAccessEndTime() {
		return AccessEndTime;
	}

	public void setAccessEndTime(String accessEndTime) {
		AccessEndTime = accessEndTime;
	}

	private String AccessEndTime;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public Drawable getAppIcon() {
		return AppIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		AppIcon = appIcon;
	}

	private String AppName;
	private String PackageName;
	private Drawable AppIcon ;
}
