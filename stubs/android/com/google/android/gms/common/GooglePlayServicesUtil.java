// Stand-in for Google Play services' GooglePlayServicesUtil: Play services are a host program on the
// device that cannot be had here, so the stand-ins beside this file always count as available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new Dialog(activity);
	}
}
