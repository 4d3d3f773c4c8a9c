package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of temp_vehicle_shift_route and temp_driver. success is text, compared with "true".
 */
public class AssignTempVehicle {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("data")
    @Expose
    private AssignTempVehicleData data;

    public String getSuccess() {
        return success;
    }

    public AssignTempVehicleData getData() {
        return data;
    }
}
