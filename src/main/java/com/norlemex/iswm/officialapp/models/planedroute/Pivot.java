/*
 * Holds the region_id and route_id pair read by Gson. Both are boxed Integers, so either one stays
 * null when its key is missing from the JSON.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot {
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
