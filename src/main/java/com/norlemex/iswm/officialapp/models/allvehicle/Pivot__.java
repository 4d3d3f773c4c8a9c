/*
 * Pairs a parking lot id with a region id for the pivot nested in ParkingLot. Either field stays
 * null when its JSON key is absent.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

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
