/*
 * Each instance describes the two ends of one lane: each end's lane code and coordinates, the
 * MarkerOptions built ahead of time, and the Marker objects created from them. The options outlive
 * the markers. Lanes can therefore be hidden by removing the markers and shown again by adding
 * markers from the stored options and saving them back through the setters.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norlemex.iswm.officialapp.others.MarkerType;

/**
 * The start or end point of a lane: its marker options, and the marker while lanes are shown.
 */
public class StartEndLaneMarkerModel {

    private MarkerType markerType;
    private int startLaneCode;
    private int endLaneCode;
    /**
     * The coordinates have setters only, so outside code can read an end's position only through
     * its MarkerOptions or Marker.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private MarkerOptions startMarkerOptions;
    private MarkerOptions endMarkerOptions;
    /**
     * Null until a marker is added from startMarkerOptions, and it still points at the old marker
     * after that marker is removed, until it is reset.
     */
    private Marker startMarker;
    private Marker endMarker;

    public MarkerType getMarkerType() {
        return markerType;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public int getStartLaneCode() {
        return startLaneCode;
    }

    public void setStartLaneCode(int startLaneCode) {
        this.startLaneCode = startLaneCode;
    }

    public int getEndLaneCode() {
        return endLaneCode;
    }

    public void setEndLaneCode(int endLaneCode) {
        this.endLaneCode = endLaneCode;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public MarkerOptions getStartMarkerOptions() {
        return startMarkerOptions;
    }

    public void setStartMarkerOptions(MarkerOptions startMarkerOptions) {
        this.startMarkerOptions = startMarkerOptions;
    }

    public MarkerOptions getEndMarkerOptions() {
        return endMarkerOptions;
    }

    public void setEndMarkerOptions(MarkerOptions endMarkerOptions) {
        this.endMarkerOptions = endMarkerOptions;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public void setStartMarker(Marker startMarker) {
        this.startMarker = startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public void setEndMarker(Marker endMarker) {
        this.endMarker = endMarker;
    }
}
