/*
 * Stand-in for the GooLink P2P SDK's client (com.example.gooanliansdk), which is not served to this
 * build. Only the members the app calls are here: the callback type DeviceManager implements (a
 * tunnel to a device id is up at a local port, or failed) and destroyByUID. Nothing in the app
 * opens a GooLink tunnel, so there is never one to tear down.
 */
package com.example.gooanliansdk;

public class GooLinkClient {

	public interface GooLinkCallBack {
		/** uid: device id; localPort and connectType (1 direct, 2 relay) above 0 on success. */
		void onCreateCallBack(String uid, int localPort, int connectType);
	}

	/** Closes the tunnel to uid; none is open. */
	public static void destroyByUID(String uid) {
	}
}
