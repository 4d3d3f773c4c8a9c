/*
 * Holds a region id, its list of transfer stations and a pivot linking the region to a route, all
 * filled by Gson.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Region_ {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key here is camelCase, unlike the snake_case keys elsewhere. The list stays null,
     * not empty, when the key is missing, so callers must check for null before iterating.
     */
    @SerializedName("transferStation")
    @Expose
    private List<TransferStation> transferStation = null;
    /**
     * Parsed as Pivot______, which carries the region id and the route id.
     */
    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<TransferStation> getTransferStation() {
        return transferStation;
    }

    public void setTransferStation(List<TransferStation> transferStation) {
        this.transferStation = transferStation;
    }

    public Pivot______ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot______ pivot) {
        this.pivot = pivot;
    }

}
