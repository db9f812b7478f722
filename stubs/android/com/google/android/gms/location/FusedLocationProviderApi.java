// Stand-in for Google Play services' fused location provider: Play services are a host program on
// the device that cannot be had here, so updates come from Android's own LocationManager (GPS provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
	private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
		android.location.LocationListener forwarder = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		forwarders.put(listener, forwarder);
		locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
				request.smallestDisplacement, forwarder, Looper.getMainLooper());
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		android.location.LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			locationManager(client).removeUpdates(forwarder);
		}
	}

	private static LocationManager locationManager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
