/*
 * Holds the parsed drivers answer for Gson: a success flag and a list of driver records, each with
 * its vehicles and alerts; both fields are null if absent from the JSON.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of all_zone_driver/{zone} and defaulter_drivers/{zone}: drivers, vehicles, alerts.
 */
public class DefaulterDrivers {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<DefaulterDriversDatum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<DefaulterDriversDatum> getData() {
        return data;
    }
}
