/*
 * Holds Bluetooth state as three Strings: enabled status, address and name, each with a getter and
 * setter. The enabled status is text, not a boolean, and all three start null.
 */
package com.dravezo.busattendantps.pojo;

public class AS_Bluetooth_Status {
	String BluetoothEnabled;
	String Address;
	String Name;

	public String getBluetoothEnabled() {
		return BluetoothEnabled;
	}

	public void setBluetoothEnabled(String bluetoothEnabled) {
		BluetoothEnabled = bluetoothEnabled;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}
}
