/*
 * Holds a parking lot id and its nested pivot object, filled by Gson from the matching JSON keys
 * and returned unchanged by the accessors.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingLot {

    @SerializedName("parkinglot_id")
    @Expose
    private Integer parkinglotId;
    /**
     * Parsed as Pivot__, which repeats the parking lot id next to a region id.
     */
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
