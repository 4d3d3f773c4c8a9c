package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ward; its parents is the zone, of the same shape.
 */
public class Region {

    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("parents")
    @Expose
    private Region parents;

    public String getRegionName() {
        return regionName;
    }

    public Region getParents() {
        return parents;
    }
}
