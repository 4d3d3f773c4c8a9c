/*
 * Holds a transfer station id and its pivot object, filled by Gson and kept in the list inside
 * Region_.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferStation {

    @SerializedName("transfer_station_id")
    @Expose
    private Integer transferStationId;
    /**
     * Parsed as Pivot_____, which repeats the transfer station id next to a region id.
     */
    @SerializedName("pivot")
    @Expose
    private Pivot_____ pivot;

    public Integer getTransferStationId() {
        return transferStationId;
    }

    public void setTransferStationId(Integer transferStationId) {
        this.transferStationId = transferStationId;
    }

    public Pivot_____ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot_____ pivot) {
        this.pivot = pivot;
    }

}
