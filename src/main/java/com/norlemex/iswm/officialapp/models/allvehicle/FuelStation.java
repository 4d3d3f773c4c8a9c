/*
 * Holds a fuel station id and its nested pivot object, which Gson fills from the matching JSON
 * keys; the accessors only store and return the fields unchanged.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelStation {

    @SerializedName("fuel_station_id")
    @Expose
    private Integer fuelStationId;
    /**
     * Parsed as Pivot___, which repeats the fuel station id next to a region id.
     */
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
