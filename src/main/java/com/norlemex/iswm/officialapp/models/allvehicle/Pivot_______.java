/*
 * Gson model of a join record that holds only a route id and a vehicle id, both boxed so that
 * missing keys read as null.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Used by Route, holding route_id and vehicle_id.
 */
public class Pivot_______ {

    @SerializedName("route_id")
    @Expose
    private Integer routeId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }
}
