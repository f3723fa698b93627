/*
 * Describes one text message: body, address, type and date-time, each a String with a getter and
 * setter, and all null until set.
 */
package com.dravezo.busattendantps.pojo;

public class AS_SMS_Status {
	private String Body ;
	private String Address ;
	private String Type ;
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	private String DateTime ;
}
