/*
 * Gson maps one row of the late-start report into this type, linking the Vehicle, Route and
 * AlertParameterJson objects of the same package. Each getter returns the parsed object as is, or
 * null where the key was missing.
 */
package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One late start: the vehicle, its route and the alert that reported it.
 */
public class Datum {

    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;
    @SerializedName("route")
    @Expose
    private Route route;
    @SerializedName("time_reported")
    @Expose
    private String timeReported;
    @SerializedName("alert_parameter_json")
    @Expose
    private AlertParameterJson alertParameterJson;

    public Vehicle getVehicle() {
        return vehicle;
    }

    public Route getRoute() {
        return route;
    }

    public String getTimeReported() {
        return timeReported;
    }

    public AlertParameterJson getAlertParameterJson() {
        return alertParameterJson;
    }
}
