// Stand-in for Google Play services' GoogleCloudMessaging: Play services are a host program on the
// device that cannot be had here. The registration token is a random UUID made once per install and
// kept in preferences of its own.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static final String PREFERENCES = "gcm_stand_in";
	private static final String TOKEN = "registrationToken";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		synchronized (GoogleCloudMessaging.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			String token = prefs.getString(TOKEN, null);
			if (token == null) {
				token = UUID.randomUUID().toString();
				prefs.edit().putString(TOKEN, token).commit();
			}
			return token;
		}
	}
}
