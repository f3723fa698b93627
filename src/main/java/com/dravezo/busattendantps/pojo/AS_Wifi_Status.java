/*
 * Holds Wi-Fi state: enabled status, MAC address, P2P support, BSSID, network name and Rssi, each
 * with a getter and setter. isWifiEnabled and isP2PSupported return Strings, not booleans, so
 * callers must compare text. Rssi is an int that starts at zero, which looks the same as a reading
 * of zero.
 */
package com.dravezo.busattendantps.pojo;

public class AS_Wifi_Status {
	private String wifiEnabled;

	public String getMACAddress() {
		return MACAddress;
	}

	public void setMACAddress(String mACAddress) {
		this.MACAddress = mACAddress;
	}

	public String isWifiEnabled() {
		return wifiEnabled;
	}

	public void setWifiEnabled(String wifiStatus) {
		this.wifiEnabled = wifiStatus;
	}

	public String isP2PSupported() {
		return P2PSupported;
	}

	public void setP2PSupported(String p2pSupported) {
		P2PSupported = p2pSupported;
	}

	public String getBSSID() {
		return BSSID;
	}

	public void setBSSID(String bSSID) {
		BSSID = bSSID;
	}

	public String getWifiNetworkName() {
		return WifiNetworkName;
	}

	public void setWifiNetworkName(String wifiNetworkName) {
		WifiNetworkName = wifiNetworkName;
	}

	public int getRssi() {
		return Rssi;
	}

	public void setRssi(int rssi) {
		this.Rssi = rssi;
	}

	private String MACAddress;
	private String P2PSupported;
	private String BSSID;
	private String WifiNetworkName;
	private int Rssi;
}
