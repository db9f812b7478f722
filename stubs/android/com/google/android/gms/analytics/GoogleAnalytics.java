// Stand-in for Google Play services' GoogleAnalytics: Play services are a host program on the device
// that cannot be had here. Nothing is tracked.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}
}
