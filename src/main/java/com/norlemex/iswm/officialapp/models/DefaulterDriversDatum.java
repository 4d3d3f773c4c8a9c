package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A driver (employee record) with the vehicles he drives and the alerts raised against him.
 */
public class DefaulterDriversDatum extends Employee {

    @SerializedName("vehicles")
    @Expose
    private List<Vehicle> vehicles = null;
    @SerializedName("alerts")
    @Expose
    private List<AllAlertsDatum> alerts = null;

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public List<AllAlertsDatum> getAlerts() {
        return alerts;
    }
}
