/*
 * Wraps the fuel station list reply in a success flag and DatumFuelStation entries.
 */
package com.norlemex.iswm.officialapp.models.fuelstation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zone_fuel_station.
 */
public class FuelStation {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<DatumFuelStation> data = null;

    /**
     * Boxed, so it is null when success is missing; a caller testing it in an if must guard
     * against unboxing null.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DatumFuelStation> getData() {
        return data;
    }

    public void setData(List<DatumFuelStation> data) {
        this.data = data;
    }
}
