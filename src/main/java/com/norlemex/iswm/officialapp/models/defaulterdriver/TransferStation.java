/*
 * Gson model holding the transfer_station_id value of one entry in a Region_'s transferStation
 * list.
 */
package com.norlemex.iswm.officialapp.models.defaulterdriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferStation {

    @SerializedName("transfer_station_id")
    @Expose
    private Integer transferStationId;
    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;

    /**
     * Returns null when the JSON entry has no transfer_station_id.
     */
    public Integer getTransferStationId() {
        return transferStationId;
    }

    public void setTransferStationId(Integer transferStationId) {
        this.transferStationId = transferStationId;
    }

}
