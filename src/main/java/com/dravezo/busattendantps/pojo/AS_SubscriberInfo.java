/*
 * Describes one subscription: carrier name, mobile number, slot and a data-roaming flag, each with
 * a getter and setter. isDataRoaming is a real boolean that defaults to false, and Slot defaults
 * to zero, so an unset slot reads as zero.
 */
package com.dravezo.busattendantps.pojo;

public class AS_SubscriberInfo {
	private String CarrierName;

	public String getCarrierName() {
		return CarrierName;
	}

	public void setCarrierName(String carrierName) {
		CarrierName = carrierName;
	}

	private boolean isDataRoaming;

	private String MobileNumber;

	public int getSlot() {
		return Slot;
	}

	public void setSlot(int slot) {
		this.Slot = slot;
	}

	private int Slot;

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	public boolean isDataRoaming() {
		return isDataRoaming;
	}

	public void setDataRoaming(boolean isDataRoaming) {
		this.isDataRoaming = isDataRoaming;
	}

}
