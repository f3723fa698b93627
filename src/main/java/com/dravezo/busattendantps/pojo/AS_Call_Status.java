/*
 * Describes one call entry: number, type, date-time and duration, all as Strings. getDateTime and
 * setDateTime read and write the field CallDateTime, so the accessor name differs from the field
 * it backs.
 */
package com.dravezo.busattendantps.pojo;

public class AS_Call_Status {
	private String CallDateTime;
	private String Duration;
	private String Number;
	private String Type;

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getDateTime() {
		return CallDateTime;
	}

	public void setDateTime(String dateTime) {
		CallDateTime = dateTime;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}
}
