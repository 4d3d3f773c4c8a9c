/*
 * Holds a zone number and zone name read by Gson from the zone_no and zone_name keys. The boxed
 * Integer stays null when zone_no is absent.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties_____ {

@SerializedName("zone_no")
@Expose
private Integer zoneNo;
@SerializedName("zone_name")
@Expose
private String zoneName;

public String getZoneName() {
return zoneName;
}

public void setZoneName(String zoneName) {
this.zoneName = zoneName;
}

public Integer getZoneNo() {
return zoneNo;
}

public void setZoneNo(Integer zoneNo) {
this.zoneNo = zoneNo;
}

}
