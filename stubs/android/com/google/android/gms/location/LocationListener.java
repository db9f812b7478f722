// Stand-in for Google Play services' location LocationListener: Play services are a host program on
// the device that cannot be had here.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
