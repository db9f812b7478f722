// Stand-in for Google Play services' LocationServices: Play services are a host program on the device
// that cannot be had here.
package com.google.android.gms.location;

public class LocationServices {
	public static final Object API = new Object();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
