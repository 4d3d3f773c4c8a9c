/*
 * Gson model of the zone vehicle status response: a success flag and a list of
 * allzonevehiclestatus Datum vehicles.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of all_zone_vehicles_status: the zone's vehicles with their current status.
 */
public class AllZonevehicleStatus {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null until Gson reads a data key. An empty JSON array gives an empty list instead.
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
