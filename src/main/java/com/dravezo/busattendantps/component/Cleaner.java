/*
 * Serializable holder for a cleaner's name and mobile number.
 */
package com.dravezo.busattendantps.component;

import java.io.Serializable;

public class Cleaner implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the cleaner's name; it is read and written through getCleanerName and setCleanerName.
	 */
	private String DriverName;
	private String MobileNumber;

	public Cleaner() {
	}

	public String getCleanerName() {
		return DriverName;
	}

	public void setCleanerName(String DriverName) {
		this.DriverName = DriverName;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String MobileNumber) {
		this.MobileNumber = MobileNumber;
	}
}
