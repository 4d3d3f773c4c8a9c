/*
 * Mutable Gson model of one recorded fix in a vehicle's track, holding its position, speed,
 * ignition and time. Every field is a reference type, so any key the server omits reads back as
 * null, and setters store values without checks.
 */
package com.norlemex.iswm.officialapp.models.livetrackingroutes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recorded fix.
 */
public class Datum {

    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    /**
     * Mapped from the ignition key, unlike the live frame's ignition_status key.
     */
    @SerializedName("ignition")
    @Expose
    private Integer ignition;
    /**
     * Bound to date_time_date and kept as the raw string sent.
     */
    @SerializedName("date_time_date")
    @Expose
    private String dateTimeDate;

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

    public Integer getIgnition() {
        return ignition;
    }

    public void setIgnition(Integer ignition) {
        this.ignition = ignition;
    }

    public String getDateTimeDate() {
        return dateTimeDate;
    }

    public void setDateTimeDate(String dateTimeDate) {
        this.dateTimeDate = dateTimeDate;
    }
}
