/*
 * Mutable Gson model of the data payload inside a LiveTracking frame. Every field is a reference
 * type, so any key missing from a frame stays null. This lets one class serve both fix frames,
 * with position, speed and ignition, and coverage frames, with a percentage. Setters store values
 * as given with no checks.
 */
package com.norlemex.iswm.officialapp.models.livetracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live fix of a vehicle, or (event "alert") its route coverage.
 */
public class Data {

    /**
     * Long, because an IMEI's fifteen digits exceed the Integer range.
     */
    @SerializedName("imei")
    @Expose
    private Long imei;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    @SerializedName("direction")
    @Expose
    private Integer direction;
    /**
     * An integer code, not a boolean; its meaning comes from the server.
     */
    @SerializedName("ignition_status")
    @Expose
    private Integer ignitionStatus;
    /**
     * Bound to the datetime key but named dateTime in code; the value stays a raw string.
     */
    @SerializedName("datetime")
    @Expose
    private String dateTime;
    @SerializedName("total_distance")
    @Expose
    private Double totalDistance;
    /**
     * Whole percent only; a fractional value in the JSON would fail to parse as an Integer.
     */
    @SerializedName("coverage_percentage")
    @Expose
    private Integer coveragePercentage;

    public Long getImei() {
        return imei;
    }

    public void setImei(Long imei) {
        this.imei = imei;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public Integer getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Integer ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getCoveragePercentage() {
        return coveragePercentage;
    }

    public void setCoveragePercentage(Integer coveragePercentage) {
        this.coveragePercentage = coveragePercentage;
    }
}
