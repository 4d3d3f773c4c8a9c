/*
 * Describes one map legend entry and the map marker drawn for it, and can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle nine fields
 * in the same order, using writeInt and writeByte for the two primitives and writeValue for the
 * rest. An entry rebuilt from a parcel has a null Marker and MarkerOptions, so its marker must be
 * attached again.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norlemex.iswm.officialapp.others.LegendsType;

/**
 * One entry of the map legend. The marker and its options stay with the map and are not parceled.
 */
public class Legends implements Parcelable {

    private String legendsName;
    /**
     * Written with writeInt, so unlike most other fields it cannot be null and defaults to 0.
     */
    private int legendsIcon;
    private String legendsColor;
    /**
     * Read back with LegendsType's class loader, which readValue needs to rebuild this app type.
     */
    private LegendsType legendsType;
    private String markerAlertType;
    private boolean plannedRoute;
    private String alertSlug;
    /**
     * alertTypeName and wardId have setters but no getters here; they are still parceled, so their
     * values survive a round trip.
     */
    private String alertTypeName;
    private String wardId;
    private Marker marker;
    private MarkerOptions markerOptions;

    public final static Parcelable.Creator<Legends> CREATOR = new Creator<Legends>() {
        public Legends createFromParcel(Parcel in) {
            return new Legends(in);
        }

        public Legends[] newArray(int size) {
            return (new Legends[size]);
        }
    };

    /**
     * Reads in the writeToParcel order; the int and the byte sit between the values, so a
     * reordered line would misread every value after it.
     */
    protected Legends(Parcel in) {
        this.legendsName = (String) in.readValue(String.class.getClassLoader());
        this.legendsIcon = in.readInt();
        this.legendsColor = (String) in.readValue(String.class.getClassLoader());
        this.legendsType = (LegendsType) in.readValue(LegendsType.class.getClassLoader());
        this.markerAlertType = (String) in.readValue(String.class.getClassLoader());
        this.plannedRoute = in.readByte() != 0;
        this.alertSlug = (String) in.readValue(String.class.getClassLoader());
        this.alertTypeName = (String) in.readValue(String.class.getClassLoader());
        this.wardId = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Builds an empty entry for filling through the setters; every field keeps its default until
     * set.
     */
    public Legends() {
    }

    public String getLegendsName() {
        return legendsName;
    }

    public void setLegendsName(String legendsName) {
        this.legendsName = legendsName;
    }

    public int getLegendsIcon() {
        return legendsIcon;
    }

    public void setLegendsIcon(int legendsIcon) {
        this.legendsIcon = legendsIcon;
    }

    public String getLegendsColor() {
        return legendsColor;
    }

    public void setLegendsColor(String legendsColor) {
        this.legendsColor = legendsColor;
    }

    public LegendsType getLegendsType() {
        return legendsType;
    }

    public void setLegendsType(LegendsType legendsType) {
        this.legendsType = legendsType;
    }

    public String getMarkerAlertType() {
        return markerAlertType;
    }

    public void setMarkerAlertType(String markerAlertType) {
        this.markerAlertType = markerAlertType;
    }

    public boolean isPlannedRoute() {
        return plannedRoute;
    }

    public void setPlannedRoute(boolean plannedRoute) {
        this.plannedRoute = plannedRoute;
    }

    public String getAlertSlug() {
        return alertSlug;
    }

    public void setAlertSlug(String alertSlug) {
        this.alertSlug = alertSlug;
    }

    public void setAlertTypeName(String alertTypeName) {
        this.alertTypeName = alertTypeName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(legendsName);
        dest.writeInt(legendsIcon);
        dest.writeValue(legendsColor);
        dest.writeValue(legendsType);
        dest.writeValue(markerAlertType);
        // The primitive boolean is parceled as one byte, 1 for true and 0 for false, and the
        // constructor turns it back with readByte() != 0.
        dest.writeByte((byte) (plannedRoute ? 1 : 0));
        dest.writeValue(alertSlug);
        dest.writeValue(alertTypeName);
        dest.writeValue(wardId);
    }

    public int describeContents() {
        return 0;
    }
}
