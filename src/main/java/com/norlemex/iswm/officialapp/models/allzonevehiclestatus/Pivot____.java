/*
 * Gson model with two nullable integer ids from "region_id" and "vehicle_id". Its getters and
 * setters only store and return them, and a field stays null when its key is absent from the JSON.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot____{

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
