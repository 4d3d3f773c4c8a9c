/*
 * Gson model for a parking lot entry, made of an integer id from "parkinglot_id" and a nested
 * Pivot__ from "pivot". The nested object's own key is spelled "parking_lot_id", so the two keys
 * are not interchangeable.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingLot {

    @SerializedName("parkinglot_id")
    @Expose
    private Integer parkinglotId;
    @SerializedName("pivot")
    @Expose
    private Pivot__ pivot;

    public Integer getParkinglotId() {
        return parkinglotId;
    }

    public void setParkinglotId(Integer parkinglotId) {
        this.parkinglotId = parkinglotId;
    }

    public Pivot__ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot__ pivot) {
        this.pivot = pivot;
    }

}
