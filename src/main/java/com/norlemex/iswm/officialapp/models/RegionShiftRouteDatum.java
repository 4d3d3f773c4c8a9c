/*
 * Gson fills id and route_name from each element of the data list. Both are boxed, so a missing
 * key leaves null rather than zero.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A route of a ward in a shift.
 */
public class RegionShiftRouteDatum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_name")
    @Expose
    private String routeName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
