/*
 * Pairs a GPS device id with a vehicle id from a JSON pivot object. Each id is boxed, so a key
 * missing from the JSON leaves it null rather than 0.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot {

    @SerializedName("gps_device_id")
    @Expose
    private Integer gpsDeviceId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;

    public Integer getGpsDeviceId() {
        return gpsDeviceId;
    }

    public void setGpsDeviceId(Integer gpsDeviceId) {
        this.gpsDeviceId = gpsDeviceId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

}
