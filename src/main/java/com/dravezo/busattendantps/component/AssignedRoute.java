/*
 * Serializable holder for one route assignment: the school's ID and name, the route's ID, name and
 * type, and an int image ID. It has only plain getters and setters and no other logic.
 */
package com.dravezo.busattendantps.component;

import java.io.Serializable;

public class AssignedRoute implements Serializable {

	/**
	 * Kept at 1; Java serialization compares this value when reading an instance back and rejects
	 * a stream written with a different one.
	 */
	private static final long serialVersionUID = 1L;
	int RouteTypeImageID;
	String SchoolID;
	String SchoolName;
	String Type;
	String RouteID;
	String RouteName;

	public AssignedRoute() {
	}

	public int getRouteTypeImageID() {
		return RouteTypeImageID;
	}

	public void setRouteTypeImageID(int RouteTypeImageID) {
		this.RouteTypeImageID = RouteTypeImageID;
	}

	public String getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(String SchoolID) {
		this.SchoolID = SchoolID;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String SchoolName) {
		this.SchoolName = SchoolName;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getRouteID() {
		return RouteID;
	}

	public void setRouteID(String RouteID) {
		this.RouteID = RouteID;
	}

	public String getRouteName() {
		return RouteName;
	}

	public void setRouteName(String RouteName) {
		this.RouteName = RouteName;
	}
}
