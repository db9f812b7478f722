/*
 * Application subclass that holds an analytics Tracker behind a synchronized getter, which
 * initializes GoogleAnalytics with this context while the field is null.
 */
package com.lanrivan.botmoteros;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

	private Tracker mTracker;

	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics.getInstance(this);
		}
		return mTracker;
	}
}
