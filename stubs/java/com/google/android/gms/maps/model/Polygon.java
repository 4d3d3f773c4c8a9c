// Stand-in for Google Play services' Polygon: the real maps library needs the Play services app on a
// phone; this keeps its points and colors and draws nothing. remove() takes it off its map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> holder;
    private final List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public Polygon(List<Polygon> holder, PolygonOptions options) {
        this.holder = holder;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        holder.remove(this);
    }
}
