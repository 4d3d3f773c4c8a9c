/*
 * Pairs a Polyline already on the map with the PolylineOptions it was built from. The options stay
 * usable after the Polyline is removed, so a new line can be added from them and stored back with
 * setPolyline.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * A drawn route line with its options, so it can be hidden and drawn again, and its legend data.
 */
public class PolyOptionsModel {

    private Polyline polyline;
    private PolylineOptions polylineOptions;
    private String routeName;
    /**
     * The color is kept as text, and a map line takes an int color, so it must be parsed before it
     * is drawn.
     */
    private String routeColor;
    private Integer wardId;

    public Polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public PolylineOptions getPolylineOptions() {
        return polylineOptions;
    }

    public void setPolylineOptions(PolylineOptions polylineOptions) {
        this.polylineOptions = polylineOptions;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
    }

    public Integer getWardId() {
        return wardId;
    }

    public void setWardId(Integer wardId) {
        this.wardId = wardId;
    }
}
