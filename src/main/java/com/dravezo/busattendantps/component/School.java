package com.dravezo.busattendantps.component;

import java.io.Serializable;

/**
 * Serializable school record of the older route screens, holding string identifiers.
 */
public class School implements Serializable {

	private static final long serialVersionUID = 1L;
	private String SchoolID;
	private String BusOperatorID;

	public School() {
	}

	public String getSchoolID() {
		return SchoolID;
	}

	public String getBusOperatorID() {
		return BusOperatorID;
	}
}
