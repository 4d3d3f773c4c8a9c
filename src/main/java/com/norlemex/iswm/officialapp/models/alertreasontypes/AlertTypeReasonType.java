/*
 * Gson model of the reason-type response: a success flag and one Datum per entry, each listing its
 * ReasonType items.
 */
package com.norlemex.iswm.officialapp.models.alertreasontypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of alert_type_reason_type: the reasons offered per alert type.
 */
public class AlertTypeReasonType {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Initialised to null, so an absent data key leaves a null list that must be checked before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
