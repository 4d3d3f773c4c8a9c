/*
 * Gson model of a region entry that carries lists of FuelStation and ParkingLot objects, read from
 * the camel-case keys fuelStation and parkingLot.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The vehicle's zone with its fuel station and parking lot ids.
 */
public class Region {

    /**
     * Both lists stay null when their key is absent, so each needs a null check before use.
     */
    @SerializedName("fuelStation")
    @Expose
    private List<FuelStation> fuelStation = null;
    @SerializedName("parkingLot")
    @Expose
    private List<ParkingLot> parkingLot = null;

    public List<FuelStation> getFuelStation() {
        return fuelStation;
    }

    public void setFuelStation(List<FuelStation> fuelStation) {
        this.fuelStation = fuelStation;
    }

    public List<ParkingLot> getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(List<ParkingLot> parkingLot) {
        this.parkingLot = parkingLot;
    }
}
