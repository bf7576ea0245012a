/*
 * Stand-in for Google Play services' cloud messaging (not available from any package registry
 * here): registration makes a registration id locally, with no network call.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out a registration id for the device.
 */
public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null)
			instance = new GoogleCloudMessaging();
		return instance;
	}

	/** A new id of the form "local-" + random UUID for each call. */
	public String register(String... senderIds) throws IOException {
		return "local-" + UUID.randomUUID();
	}
}
