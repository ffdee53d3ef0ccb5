package com.dallatia.rxcam.network;

/**
 * Parameter block of the device SDK's ChannelParam calls.
 */
public class ChannelParam {
}
