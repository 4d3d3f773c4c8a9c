/*
 * Holds a route id, the regions on that route and a pivot object. Parsing goes down from Route to
 * each Region_, then to its TransferStation entries and their pivots.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Starts as null and stays null if the JSON has no "regions" key, so check for null before
     * iterating.
     */
    @SerializedName("regions")
    @Expose
    private List<Region_> regions = null;
    /**
     * Holds whatever Gson parses from this route's "pivot" key.
     */
    @SerializedName("pivot")
    @Expose
    private Pivot_______ pivot;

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

    public Pivot_______ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot_______ pivot) {
        this.pivot = pivot;
    }

}
