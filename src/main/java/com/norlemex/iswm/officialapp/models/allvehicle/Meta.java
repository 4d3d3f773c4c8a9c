/*
 * Holds the single value Gson reads from "transfer_station_trip_count", stored as a String with no
 * conversion to a number here.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("transfer_station_trip_count")
    @Expose
    private String transferStationTripCount;

    public String getTransferStationTripCount() {
        return transferStationTripCount;
    }

    public void setTransferStationTripCount(String transferStationTripCount) {
        this.transferStationTripCount = transferStationTripCount;
    }

}
