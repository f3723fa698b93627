/*
 * Snapshot of phone and network identity: IMEINumber, SIM serial number, two operator names, phone
 * type, SIM status, data activity, line number, network type and two int fields, Cid and Lac. It
 * implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class, and changing the fields can stop older serialized copies from being read.
 */
package com.dravezo.busattendantps.pojo;

import java.io.Serializable;

public class AS_NetworkStatus implements Serializable {
	/**
	 * These fields are package-private, so classes in the same package can read and write them
	 * directly without going through the accessors.
	 */
	String IMEINumber;
	String SIMSerialNumber;
	String NetworkOperatorName;
	String PhoneType;
	String SIMStatus;
	String DataActivity;
	int Cid;
	int Lac;
	String LineNumber;
	String OperatorName;
	String NetworkType;

	public String getNetworkOperatorName() {
		return NetworkOperatorName;
	}

	public void setNetworkOperatorName(String networkOperatorName) {
		NetworkOperatorName = networkOperatorName;
	}

	public String getPhoneType() {
		return PhoneType;
	}

	public void setPhoneType(String phoneType) {
		PhoneType = phoneType;
	}

	public String getSIMStatus() {
		return SIMStatus;
	}

	public void setSIMStatus(String sIMStatus) {
		SIMStatus = sIMStatus;
	}

	public String getDataActivity() {
		return DataActivity;
	}

	public void setDataActivity(String dataActivity) {
		DataActivity = dataActivity;
	}

	public int getCid() {
		return Cid;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; without it the
	 * assignment would copy the parameter onto itself and leave the field unchanged.
	 */
	public void setCid(int Cid) {
		this.Cid = Cid;
	}

	public int getLac() {
		return Lac;
	}

	public void setLac(int Lac) {
		this.Lac = Lac;
	}

	public String getLineNumber() {
		return LineNumber;
	}

	public void setLineNumber(String lineNumber) {
		LineNumber = lineNumber;
	}

	public String getIMEINumber() {
		return IMEINumber;
	}

	public void setIMEINumber(String iMEINumber) {
		IMEINumber = iMEINumber;
	}

	public String getSIMSerialNumber() {
		return SIMSerialNumber;
	}

	public void setSIMSerialNumber(String sIMSerialNumber) {
		SIMSerialNumber = sIMSerialNumber;
	}

	public String getOperatorName() {
		return OperatorName;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	public String getNetworkType() {
		return NetworkType;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}
}
