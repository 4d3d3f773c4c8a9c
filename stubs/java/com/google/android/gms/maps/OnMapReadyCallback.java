// Stand-in for Google Play services' OnMapReadyCallback: the real maps library needs the Play services
// app on a phone; SupportMapFragment.getMapAsync answers through it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
