/*
 * Pairs a region id with a vehicle id read from a JSON pivot object. The accessors store and
 * return the boxed values unchanged, nulls included.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot____ {

    @SerializedName("region_id")
    @Expose
    private Integer regionId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

}
