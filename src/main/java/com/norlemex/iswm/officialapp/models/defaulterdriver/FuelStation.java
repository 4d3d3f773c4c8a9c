/*
 * Gson model holding the fuel_station_id value from the defaulter driver JSON; unlike the
 * dashboard models, it is not Parcelable.
 */
package com.norlemex.iswm.officialapp.models.defaulterdriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelStation {

    @SerializedName("fuel_station_id")
    @Expose
    private Integer fuelStationId;
    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;

    /**
     * Returns null when fuel_station_id was absent from the JSON.
     */
    public Integer getFuelStationId() {
        return fuelStationId;
    }

    public void setFuelStationId(Integer fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

}
