/*
 * Holds the fuel_station_id and region_id pair that Gson reads from a fuel station's pivot object,
 * which FuelStation returns through getPivot.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot_ {

@SerializedName("fuel_station_id")
@Expose
private Integer fuelStationId;
@SerializedName("region_id")
@Expose
private Integer regionId;

public Integer getFuelStationId() {
return fuelStationId;
}

public void setFuelStationId(Integer fuelStationId) {
this.fuelStationId = fuelStationId;
}

public Integer getRegionId() {
return regionId;
}

public void setRegionId(Integer regionId) {
this.regionId = regionId;
}

}
