// Stand-in for Google Play services' VisibleRegion: the real maps library needs the Play services app
// on a phone; this only holds the bounds the stand-in Projection works out.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
