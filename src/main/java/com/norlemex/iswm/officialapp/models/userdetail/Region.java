/*
 * Holds one region of the signed-in employee: id, name and code, with no geometry.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Region {

    /**
     * Boxed Integer, so an absent id reads as null; unbox only after checking.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    /**
     * Kept as text; nothing here checks its form.
     */
    @SerializedName("region_code")
    @Expose
    private String regionCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
