/*
 * Stand-in for Google Play services (not available from any package registry here): reports the
 * services as always available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Availability check for Play services.
 */
public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	/** Always ConnectionResult.SUCCESS. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** No error can be fixed by the user here, since none is ever reported. */
	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	/** A plain dialog; never needed while the check always succeeds. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new Dialog(activity);
	}
}
