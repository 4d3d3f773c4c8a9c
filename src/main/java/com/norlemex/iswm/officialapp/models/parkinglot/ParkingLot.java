/*
 * Wraps the parking lot reply in a success flag and DatumParkingLot entries, with data left null
 * when the key is missing.
 */
package com.norlemex.iswm.officialapp.models.parkinglot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zone_parkinglot.
 */
public class ParkingLot {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<DatumParkingLot> data = null;

    /**
     * Boxed Boolean, null when success is absent; unboxing it then throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DatumParkingLot> getData() {
        return data;
    }

    public void setData(List<DatumParkingLot> data) {
        this.data = data;
    }
}
