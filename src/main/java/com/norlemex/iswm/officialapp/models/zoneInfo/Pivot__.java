/*
 * Holds a transfer_station_id and region_id pair parsed by Gson. Both are boxed Integers, so
 * either one stays null when its key is missing from the JSON.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot__ {

@SerializedName("transfer_station_id")
@Expose
private Integer transferStationId;
@SerializedName("region_id")
@Expose
private Integer regionId;

public Integer getTransferStationId() {
return transferStationId;
}

public void setTransferStationId(Integer transferStationId) {
this.transferStationId = transferStationId;
}

public Integer getRegionId() {
return regionId;
}

public void setRegionId(Integer regionId) {
this.regionId = regionId;
}

}
