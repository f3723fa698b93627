package com.dravezo.busattendantps.component;

/**
 * One latitude/longitude pair of the points summed into distance and speed.
 */
public class LocationPoints {
	private double Latitude;
	private double Longitude;

	public LocationPoints() {
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}
}
