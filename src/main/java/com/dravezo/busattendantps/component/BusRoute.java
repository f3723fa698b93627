/*
 * Serializable value holder for one bus route, read and written only through getters and setters.
 * Every field is a String, including the start and end times, the stoppages and the isAssigned
 * flag. No parsing or checking happens here, so callers interpret the text themselves.
 */
package com.dravezo.busattendantps.component;

import java.io.Serializable;

public class BusRoute implements Serializable {

	private static final long serialVersionUID = 1L;
	private String RouteID;
	private String RouteName;
	/**
	 * RouteType and Type are separate fields, each with its own accessor pair, and setting one
	 * never changes the other.
	 */
	private String RouteType;
	private String StartTime;
	private String EndTime;
	private String Type;
	private String StartLocation;
	private String DestinationLocation;
	/**
	 * All stoppages are held in this single string.
	 */
	private String Stoppages;
	/**
	 * Held as text rather than a boolean, so callers compare the stored string.
	 */
	private String isAssigned;

	public BusRoute() {
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String StartLocation) {
		this.StartLocation = StartLocation;
	}

	public String getDestinationLocation() {
		return DestinationLocation;
	}

	public void setDestinationLocation(String DestinationLocation) {
		this.DestinationLocation = DestinationLocation;
	}

	public String getRouteID() {
		return RouteID;
	}

	public void setRouteID(String RouteID) {
		this.RouteID = RouteID;
	}

	public String getStoppages() {
		return Stoppages;
	}

	public void setStoppages(String Stoppages) {
		this.Stoppages = Stoppages;
	}

	public String getRouteName() {
		return RouteName;
	}

	public void setRouteName(String RouteName) {
		this.RouteName = RouteName;
	}

	public String getRouteType() {
		return RouteType;
	}

	public void setRouteType(String RouteType) {
		this.RouteType = RouteType;
	}

	public String getIsAssigned() {
		return isAssigned;
	}

	public void setIsAssigned(String isAssigned) {
		this.isAssigned = isAssigned;
	}

}
