/*
 * Pairs a region id with a route id for the pivot nested in Region_. The boxed fields stay null
 * whenever the JSON omits their keys.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot______ {

    @SerializedName("region_id")
    @Expose
    private Integer regionId;
    @SerializedName("route_id")
    @Expose
    private Integer routeId;

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

}
