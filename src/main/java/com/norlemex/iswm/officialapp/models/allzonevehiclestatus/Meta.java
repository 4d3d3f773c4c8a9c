/*
 * Gson model with a single value from "transfer_station_trip_count". The value is kept as a
 * String, so a caller must parse it before doing arithmetic, and it stays null when the key is
 * absent.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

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
