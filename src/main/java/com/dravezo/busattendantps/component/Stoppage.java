package com.dravezo.busattendantps.component;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stoppage: a row of the STOPPAGE table, or an element of a route's "Stoppages" list. It is
 * Serializable because RouteModel, which holds a list of them, is.
 */
public class Stoppage implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text. Gson also accepts a JSON number here.
	 */
	@SerializedName("StoppageID")
	@Expose
	private String StoppageID;
	/**
	 * "StopageName" keeps the server's spelling of the key, and the accessor names follow it.
	 */
	@SerializedName("StopageName")
	@Expose
	private String StopageName;

	public Stoppage() {
	}

	public String getStoppageID() {
		return StoppageID;
	}

	public void setStoppageID(String StoppageID) {
		this.StoppageID = StoppageID;
	}

	public String getStopageName() {
		return StopageName;
	}

	public void setStopageName(String StopageName) {
		this.StopageName = StopageName;
	}
}
