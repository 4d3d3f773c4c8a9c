/*
 * Gson fills both fields from the JSON keys in @SerializedName; either stays null when its key is
 * missing, so callers must check before unboxing success.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of alerts/{zone}: the zone's alerts.
 */
public class AllAlerts {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AllAlertsDatum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<AllAlertsDatum> getData() {
        return data;
    }
}
