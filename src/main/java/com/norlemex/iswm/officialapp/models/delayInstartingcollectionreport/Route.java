/*
 * Holds the regions a late-start route runs through; the list is null unless the reply carries a
 * regions key.
 */
package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {

    @SerializedName("regions")
    @Expose
    private List<Region> regions = null;

    public List<Region> getRegions() {
        return regions;
    }
}
