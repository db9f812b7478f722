// Stand-in for Google Play services' analytics Tracker: Play services are a host program on the device
// that cannot be had here. The app only names the type.
package com.google.android.gms.analytics;

public class Tracker {
}
