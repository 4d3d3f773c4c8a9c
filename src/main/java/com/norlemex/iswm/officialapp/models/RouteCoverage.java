/*
 * Gson wrapper: success flags the call and data holds AllRouteAvg entries. Neither field is a
 * primitive, so each is null when its key is absent.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of route_coverage/{zone}: the zone's average route coverage.
 */
public class RouteCoverage {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AllRouteAvg> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<AllRouteAvg> getData() {
        return data;
    }
}
