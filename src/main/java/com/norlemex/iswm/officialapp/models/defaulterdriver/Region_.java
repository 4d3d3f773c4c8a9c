/*
 * Gson model for a region, holding its id and a list of TransferStation entries read from the JSON
 * key transferStation; Route holds a list of these.
 */
package com.norlemex.iswm.officialapp.models.defaulterdriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Region_ {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;
    /**
     * Stays null, not empty, when the JSON has no transferStation key, so callers must check for
     * null before iterating.
     */
    @SerializedName("transferStation")
    @Expose
    private List<TransferStation> transferStation = null;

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

}
