package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.defaulterdriver.FuelStation;
import com.norlemex.iswm.officialapp.models.defaulterdriver.ParkingLot;

import java.util.List;

/**
 * A region a vehicle belongs to, with the ids of its fuel stations and parking lots.
 */
public class Region {

    @SerializedName("fuelStation")
    @Expose
    private List<FuelStation> fuelStation = null;
    @SerializedName("parkingLot")
    @Expose
    private List<ParkingLot> parkingLot = null;

    public List<FuelStation> getFuelStation() {
        return fuelStation;
    }

    public List<ParkingLot> getParkingLot() {
        return parkingLot;
    }
}
