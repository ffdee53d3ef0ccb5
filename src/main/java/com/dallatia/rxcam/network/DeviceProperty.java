package com.dallatia.rxcam.network;

/**
 * Parameter block of the device SDK's DeviceProperty calls.
 */
public class DeviceProperty {
}
