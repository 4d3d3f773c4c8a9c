/*
 * Gson model that wraps the single VehicleStatus object read from vehicle_status; Datum holds a
 * list of these as current_vehicle_statuses.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentVehicleStatus {

    @SerializedName("vehicle_status")
    @Expose
    private VehicleStatus vehicleStatus;

    public VehicleStatus getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }
}
