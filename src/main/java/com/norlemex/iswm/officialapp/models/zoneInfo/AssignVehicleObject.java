/*
 * Request body that Gson writes out to assign a vehicle to a route and shift on a date. It is only
 * serialized, so it has setters only.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST temp_vehicle_shift_route: a vehicle put on a route and shift for a date.
 */
public class AssignVehicleObject {

    @SerializedName("vehicle_id")
    @Expose
    private int vehicleId;
    @SerializedName("route_id")
    @Expose
    private int routeId;
    @SerializedName("shift_id")
    @Expose
    private int shiftId;
    @SerializedName("date_allocation")
    @Expose
    private String dateAllocation;

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public void setDateAllocation(String dateAllocation) {
        this.dateAllocation = dateAllocation;
    }
}
