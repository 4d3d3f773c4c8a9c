/*
 * Gson model with nullable integer ids from "fuel_station_id" and "region_id", held by FuelStation
 * under its "pivot" key. As a result, a fuel station id can appear both here and on the enclosing
 * FuelStation.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot___ {

    @SerializedName("fuel_station_id")
    @Expose
    private Integer fuelStationId;
    @SerializedName("region_id")
    @Expose
    private Integer regionId;

    public Integer getFuelStationId() {
        return fuelStationId;
    }

    public void setFuelStationId(Integer fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

}
