/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms), which is not
 * served to this build. Only the member the app calls is here; the GCM stand-in beside it is always
 * present, so the check always says available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
