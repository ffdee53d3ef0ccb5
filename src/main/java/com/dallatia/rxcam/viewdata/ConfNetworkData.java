/*
 * Plain holder of the device's network settings: an int type, two ports and a UPnP setting, plus
 * the IP address, subnet mask, gateway and two DNS servers as byte arrays. The setters store the
 * values as given, with no checks.
 */
package com.dallatia.rxcam.viewdata;

/**
 * The device's network settings.
 */
public class ConfNetworkData {
	private int type;
	/**
	 * Ports are plain ints, and nothing in this class limits them to 0-65535.
	 */
	private int clientPort;
	private int httpPort;
	/**
	 * The address fields keep the array passed to the setter, not a copy, and stay null until they
	 * are set.
	 */
	private byte[] ipAddress;
	private byte[] subnetMask;
	private byte[] gateway;
	private byte[] dns1;
	private byte[] dns2;
	private int upnp;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getClientPort() {
		return clientPort;
	}

	public void setClientPort(int clientPort) {
		this.clientPort = clientPort;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public byte[] getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(byte[] ipAddress) {
		this.ipAddress = ipAddress;
	}

	public byte[] getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(byte[] subnetMask) {
		this.subnetMask = subnetMask;
	}

	public byte[] getGateway() {
		return gateway;
	}

	public void setGateway(byte[] gateway) {
		this.gateway = gateway;
	}

	public byte[] getDns1() {
		return dns1;
	}

	public void setDns1(byte[] dns1) {
		this.dns1 = dns1;
	}

	public byte[] getDns2() {
		return dns2;
	}

	public void setDns2(byte[] dns2) {
		this.dns2 = dns2;
	}

	public int getUpnp() {
		return upnp;
	}

	public void setUpnp(int upnp) {
		this.upnp = upnp;
	}
}
