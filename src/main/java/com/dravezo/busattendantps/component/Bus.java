/*
 * Serializable value holder for a bus: its name, registration number, its own ID and an operator
 * ID, each a String set and read through plain accessors.
 */
package com.dravezo.busattendantps.component;

import java.io.Serializable;

public class Bus implements Serializable {

	private static final long serialVersionUID = 1L;
	private String BusName;
	private String BusRegistrationNumber;
	private String BusID;
	private String BusOperatorID;


	/**
	 * The no-argument constructor leaves every field null until its setter is called.
	 */
	public Bus() {
	}

	public String getBusName() {
		return BusName;
	}

	public void setBusName(String BusName) {
		this.BusName = BusName;
	}

	public String getBusRegistrationNumber() {
		return BusRegistrationNumber;
	}

	public void setBusRegistrationNumber(String BusRegistrationNumber) {
		this.BusRegistrationNumber = BusRegistrationNumber;
	}

	public String getBusID() {
		return BusID;
	}

	public void setBusID(String BusID) {
		this.BusID = BusID;
	}

	public String getBusOperatorID() {
		return BusOperatorID;
	}

	public void setBusOperatorID(String BusOperatorID) {
		this.BusOperatorID = BusOperatorID;
	}
}
