/*
 * Pairs a fuel station id with a region id for the pivot nested in FuelStation. Either value stays
 * null when Gson finds no matching key.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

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
