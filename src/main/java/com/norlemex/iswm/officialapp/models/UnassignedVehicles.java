package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of unassigned_adhoc_vehicles. success is read as text and compared with "true".
 */
public class UnassignedVehicles {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("data")
    @Expose
    private List<VehicleDetails> data;

    public String getSuccess() {
        return success;
    }

    public List<VehicleDetails> getData() {
        return data;
    }
}
