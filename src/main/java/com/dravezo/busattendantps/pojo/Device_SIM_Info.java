/*
 * Holds SIM and device identity for one phone: mobile number, device ID, subscriber ID, SIM serial
 * number and operator name, all Strings with getters and setters.
 */
package com.dravezo.busattendantps.pojo;

public class Device_SIM_Info {
	/**
	 * The explicit empty constructor leaves every field null, so callers must fill values through
	 * the setters before reading them.
	 */
	public Device_SIM_Info() {
	}

	private String MobileNumber;

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	private String DeviceID;

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public String getSubscriberID() {
		return SubscriberID;
	}

	public void setSubscriberID(String subscriberID) {
		SubscriberID = subscriberID;
	}

	public String getSimSerialNumber() {
		return SimSerialNumber;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		SimSerialNumber = simSerialNumber;
	}

	public String getOperatorName() {
		return OperatorName;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	private String SubscriberID;
	private String SimSerialNumber;
	private String OperatorName;
}
