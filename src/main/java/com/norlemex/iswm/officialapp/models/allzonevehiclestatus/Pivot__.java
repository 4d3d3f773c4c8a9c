/*
 * Gson model with two nullable integer ids from "parking_lot_id" and "region_id", held by
 * ParkingLot under its "pivot" key. Unlike Pivot and Pivot_, it has no Parcel support.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot__ {

    @SerializedName("parking_lot_id")
    @Expose
    private Integer parkingLotId;
    @SerializedName("region_id")
    @Expose
    private Integer regionId;

    public Integer getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Integer parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

}
