/*
 * Gson model for a route, holding its id and its Region_ list; it is the top of the Route,
 * Region_, TransferStation nesting.
 */
package com.norlemex.iswm.officialapp.models.defaulterdriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;
    /**
     * Null rather than empty when the JSON omits regions.
     */
    @SerializedName("regions")
    @Expose
    private List<Region_> regions = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Region_> getRegions() {
        return regions;
    }

    public void setRegions(List<Region_> regions) {
        this.regions = regions;
    }

}
