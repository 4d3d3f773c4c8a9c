/*
 * Gson model of a vehicle list response: a success flag and a list of allvehicle Datum vehicles.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of all_vehicle / all_vehicle_by_zone / all_vehicle_by_ward: the vehicles of a zone or
 * ward.
 */
public class AllVehicle {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Stays null when data is absent. Gson sets a list only when the key is present, and an empty
     * JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
