package com.dallatia.rxcam.network;

/**
 * Receives what the device SDK reports: messages (login, streams, searches) and new frames.
 */
public interface DataReceiverInterface {
	void update(int msgType, int msgArg, int err, int dataType, int dataLen, long object);

	void viewUpdate(int handler, int dataType, long obj);
}
