// Stand-in for Google Play services' Projection: the real maps library needs the Play services app on
// a phone and a drawn map; this works out a visible box from the camera alone (360 / 2^zoom degrees
// wide, half as tall, around the target, cut at the 180th meridian).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double halfLng = 180 / Math.pow(2, camera.zoom), halfLat = halfLng / 2;
        LatLng t = camera.target;
        return new VisibleRegion(new LatLngBounds(new LatLng(t.latitude - halfLat, Math.max(-180, t.longitude - halfLng)),
                new LatLng(t.latitude + halfLat, Math.min(179.999999, t.longitude + halfLng))));
    }
}
