package com.dravezo.busattendantps.component;

/**
 * Parent entry of the older "parents" list, filled by Gson.
 */
public class Parents {
	private String FatherName;
	private String MobileNumber;

	public Parents() {
	}

	public String getFatherName() {
		return FatherName;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}
}
