package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An average route coverage percentage, as text.
 */
public class AllRouteAvg {

    @SerializedName("avg")
    @Expose
    private String avg;

    public String getAvg() {
        return avg;
    }
}
