/*
 * Snapshot of battery state: level, charging mode, health, temperature, voltage and whether it is
 * charging, kept in plain fields with getters and setters. It implements Serializable without
 * declaring a serialVersionUID, so the runtime computes one from the class shape, and changing the
 * fields can stop older serialized copies from being read.
 */
package com.dravezo.busattendantps.pojo;

import java.io.Serializable;

public class AS_BatteryStatus implements Serializable {
	String ChargingMode;
	int BatteryLevel;
	String Health;
	float Temperature;
	String isCharging;
	float Voltage;

	public String getHealth() {
		return Health;
	}

	public void setHealth(String health) {
		Health = health;
	}

	public float getVoltage() {
		return Voltage;
	}

	public void setVoltage(float voltage) {
		Voltage = voltage;
	}

	public String isCharging() {
		return isCharging;
	}

	public void setCharging(String charging) {
		this.isCharging = charging;
	}

	public float getTemperature() {
		return Temperature;
	}

	public void setTemperature(float temperature) {
		Temperature = temperature;
	}

	public String getChargingMode() {
		return ChargingMode;
	}

	public void setChargingMode(String chargingMode) {
		ChargingMode = chargingMode;
	}

	public int getBatteryLevel() {
		return BatteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		BatteryLevel = batteryLevel;
	}
}
