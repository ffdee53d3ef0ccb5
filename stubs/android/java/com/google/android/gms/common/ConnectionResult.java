/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms), which is not served
 * to this build. Only the member the app calls is here.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

	/** The result that says Play services are present and usable. */
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
