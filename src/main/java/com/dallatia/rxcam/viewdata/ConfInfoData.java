/*
 * Plain mutable holder of the device's identity: a name, a numeric id, a type, hardware, software
 * and client versions, and a MAC address. Each text field is a raw byte array; the setter keeps
 * the caller's array, not a copy, so later changes to that array show through the getter.
 */
package com.dallatia.rxcam.viewdata;

/**
 * The device's description, as its information screen shows it.
 */
public class ConfInfoData {
	/**
	 * Stored as bytes, not String; this class does no decoding or length check, and each array is
	 * null until set.
	 */
	private byte[] deviceName;
	private int deviceId;
	private byte[] deviceType;
	private byte[] hardwareVer;
	private byte[] softwareVer;
	private byte[] ieClientVer;
	private byte[] macAddress;

	public byte[] getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(byte[] deviceName) {
		this.deviceName = deviceName;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public byte[] getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte[] deviceType) {
		this.deviceType = deviceType;
	}

	public byte[] getHardwareVer() {
		return hardwareVer;
	}

	public void setHardwareVer(byte[] hardwareVer) {
		this.hardwareVer = hardwareVer;
	}

	public byte[] getSoftwareVer() {
		return softwareVer;
	}

	public void setSoftwareVer(byte[] softwareVer) {
		this.softwareVer = softwareVer;
	}

	public byte[] getIeClientVer() {
		return ieClientVer;
	}

	public void setIeClientVer(byte[] ieClientVer) {
		this.ieClientVer = ieClientVer;
	}

	public byte[] getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(byte[] macAddress) {
		this.macAddress = macAddress;
	}
}
