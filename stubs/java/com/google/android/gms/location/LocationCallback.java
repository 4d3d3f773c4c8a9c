// Stand-in for Google Play services' LocationCallback: the real one needs the Play services app on a
// phone; FusedLocationProviderClient hands it the fixes LocationManager delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
