/*
 * Gson model holding only the parkinglot_id value of the defaulter driver JSON; it is not
 * Parcelable.
 */
package com.norlemex.iswm.officialapp.models.defaulterdriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingLot {

    @SerializedName("parkinglot_id")
    @Expose
    private Integer parkinglotId;

    /**
     * Returns null when parkinglot_id was absent from the JSON.
     */
    public Integer getParkinglotId() {
        return parkinglotId;
    }

    public void setParkinglotId(Integer parkinglotId) {
        this.parkinglotId = parkinglotId;
    }

}
