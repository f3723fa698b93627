/*
 * Serializable holder for a supervisor's name and mobile number.
 */
package com.dravezo.busattendantps.component;

import java.io.Serializable;

public class BusSupervisor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the supervisor's name; it is read and written by getSupervisorName and
	 * setSupervisorName.
	 */
	private String DriverName;
	private String MobileNumber;

	public BusSupervisor() {
	}

	public String getSupervisorName() {
		return DriverName;
	}

	public void setSupervisorName(String supervisorName) {
		this.DriverName = supervisorName;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.MobileNumber = mobileNumber;
	}

}
