package com.norlemex.iswm.officialapp.models;

/**
 * A zone of the signed-in user, as stored by the login (id, region_name, region_code).
 */
public class RegionModel {

    private int regionId;
    private String regionName;
    private String regionCode;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
