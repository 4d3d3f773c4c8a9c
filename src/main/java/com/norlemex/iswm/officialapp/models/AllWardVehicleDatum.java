package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A vehicle of a ward's shift, with its current statuses.
 */
public class AllWardVehicleDatum extends Vehicle {

    @SerializedName("current_vehicle_statuses")
    @Expose
    private List<CurrentVehicleStatus> currentVehicleStatuses = null;

    public List<CurrentVehicleStatus> getCurrentVehicleStatuses() {
        return currentVehicleStatuses;
    }
}
