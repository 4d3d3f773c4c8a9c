/*
 * Gson wrapper: success flags the call and data lists each free driver as an
 * UnassignedDriverDatum. Both fields stay null when their keys are missing.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of unassigned_drivers: drivers free for a temporary assignment.
 */
public class UnassignedDrivers {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<UnassignedDriverDatum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<UnassignedDriverDatum> getData() {
        return data;
    }
}
