/*
 * Wraps the planned route reply as a success flag and planedroute Datum entries; data stays null,
 * not empty, when the reply has no data key.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of vehicle_routes/{vehicleId}: the routes planned for a vehicle.
 */
public class PlanedRoute {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    /**
     * Boxed Boolean, null when the key is absent; unboxing it then throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
