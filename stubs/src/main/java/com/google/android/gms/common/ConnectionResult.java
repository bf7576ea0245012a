/*
 * Stand-in for Google Play services (not available from any package registry here): only the
 * member the app uses.
 */
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public final class ConnectionResult {

	/** Play services are present and usable. */
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
