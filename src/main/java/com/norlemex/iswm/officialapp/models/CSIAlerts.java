/*
 * Holds the parsed CSI alerts answer for Gson: a success flag and a list of Data alerts, each
 * carrying its route, shift, driver and action log.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of csi_alerts/{zone}: the zone's pending CSI alerts.
 */
public class CSIAlerts {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }
}
