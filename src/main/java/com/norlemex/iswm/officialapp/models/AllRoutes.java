/*
 * Gson maps success, data and all_route_avg onto the three fields; all_route_avg arrives as a list
 * of AllRouteAvg, each holding its average as text.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zone_route_vehicles_mob_app/{zone}: the zone's routes and their average coverage.
 */
public class AllRoutes {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AllRoutesDatum> data;
    @SerializedName("all_route_avg")
    @Expose
    private List<AllRouteAvg> allRouteAvg;

    public Boolean getSuccess() {
        return success;
    }

    public List<AllRoutesDatum> getData() {
        return data;
    }

    public List<AllRouteAvg> getAllRouteAvg() {
        return allRouteAvg;
    }
}
