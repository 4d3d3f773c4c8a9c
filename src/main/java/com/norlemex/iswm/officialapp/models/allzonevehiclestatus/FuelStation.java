/*
 * Gson model pairing a fuel station id from "fuel_station_id" with a nested Pivot___ from "pivot".
 * Its getters and setters only store and return these values, and a key missing from the JSON
 * leaves its field null.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelStation {

    @SerializedName("fuel_station_id")
    @Expose
    private Integer fuelStationId;
    @SerializedName("pivot")
    @Expose
    private Pivot___ pivot;

    public Integer getFuelStationId() {
        return fuelStationId;
    }

    public void setFuelStationId(Integer fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

    public Pivot___ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot___ pivot) {
        this.pivot = pivot;
    }

}
