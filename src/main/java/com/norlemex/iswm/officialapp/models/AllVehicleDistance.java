/*
 * Holds the parsed answer of the zone vehicle distance request for Gson: a success flag and one
 * AllVehicleDistanceData entry per vehicle, each null when the JSON omits its key.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zone_vehicles_distance/{zone}: distance covered per vehicle.
 */
public class AllVehicleDistance {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AllVehicleDistanceData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<AllVehicleDistanceData> getData() {
        return data;
    }
}
