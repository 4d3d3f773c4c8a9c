package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of region_shift_routes/{ward}/{shift}: the routes of a ward in a shift.
 */
public class RegionShiftRoute {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<RegionShiftRouteDatum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<RegionShiftRouteDatum> getData() {
        return data;
    }
}
