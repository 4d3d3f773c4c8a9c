/*
 * Request body that Gson writes out to assign a driver to a vehicle for a shift and a date. The
 * object is only serialized, never read back, so it has setters only.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST temp_driver: a driver put on a vehicle for a shift and date.
 */
public class AssignDriverObject {

    @SerializedName("vehicle_id")
    @Expose
    private int vehicle_id;
    @SerializedName("employee_id")
    @Expose
    private int employee_id;
    @SerializedName("shift_id")
    @Expose
    private String shift_id;
    @SerializedName("date_allocation")
    @Expose
    private String date_allocation;

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public void setShift_id(String shift_id) {
        this.shift_id = shift_id;
    }

    public void setDate_allocation(String date_allocation) {
        this.date_allocation = date_allocation;
    }
}
