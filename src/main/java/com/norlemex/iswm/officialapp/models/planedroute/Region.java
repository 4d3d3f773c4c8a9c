/*
 * Holds one ward of a planned route as Gson reads it: id, code, name and a transfer-station
 * Geometry whose geometry_json is a feature collection.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.transferstation.Geometry;

/**
 * A ward the route runs through.
 */
public class Region {

    /**
     * Boxed Integer, so an id missing from the JSON reads as null, not 0; unbox only after a null
     * check.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region_code")
    @Expose
    private String regionCode;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    /**
     * Shares the Geometry type with transfer stations, so a ward's outline is read from the same
     * FeatureCollection shape.
     */
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
