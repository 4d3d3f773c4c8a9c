/*
 * Pairs a region id with a transfer station id for the pivot nested in TransferStation. The
 * getters are declared in a different order from the fields, which does not affect Gson.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot_____ {

    @SerializedName("region_id")
    @Expose
    private Integer regionId;
    @SerializedName("transfer_station_id")
    @Expose
    private Integer transferStationId;

    public Integer getTransferStationId() {
        return transferStationId;
    }

    public void setTransferStationId(Integer transferStationId) {
        this.transferStationId = transferStationId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

}
