// Stand-in for Google Play services' Polyline: the real maps library needs the Play services app on a
// phone; this keeps its points, color and width and draws nothing. remove() takes it off its map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> holder;
    private List<LatLng> points;
    private int color;
    private float width;
    private Object tag;

    public Polyline(List<Polyline> holder, PolylineOptions options) {
        this.holder = holder;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        holder.remove(this);
    }
}
