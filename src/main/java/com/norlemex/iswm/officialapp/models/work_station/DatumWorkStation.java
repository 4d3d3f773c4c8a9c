/*
 * One workshop entry of the workshops answer: its name, its address and a Geometry with colours
 * and shape. Gson maps each field by its SerializedName key. The Expose marks only matter when
 * Gson is built with excludeFieldsWithoutExposeAnnotation. The getters and setters do nothing
 * beyond reading and writing the fields.
 */
package com.norlemex.iswm.officialapp.models.work_station;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.Geometry;

public class DatumWorkStation {

    @SerializedName("workshops_name")
    @Expose
    private String workshops_name;
    @SerializedName("workshops_address")
    @Expose
    private String workshops_address;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public String getWorkshops_name() {
        return workshops_name;
    }

    public void setWorkshops_name(String workshops_name) {
        this.workshops_name = workshops_name;
    }

    public String getWorkshops_address() {
        return workshops_address;
    }

    public void setWorkshops_address(String workshops_address) {
        this.workshops_address = workshops_address;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
