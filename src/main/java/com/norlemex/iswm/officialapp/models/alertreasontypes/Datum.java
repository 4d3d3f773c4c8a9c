/*
 * Gson model pairing an id with the list of ReasonType entries read from reason_type.
 */
package com.norlemex.iswm.officialapp.models.alertreasontypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An alert type with its reasons.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key is singular but holds an array. A missing key leaves this list null.
     */
    @SerializedName("reason_type")
    @Expose
    private List<ReasonType> reasonType = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<ReasonType> getReasonType() {
        return reasonType;
    }

    public void setReasonType(List<ReasonType> reasonType) {
        this.reasonType = reasonType;
    }
}
