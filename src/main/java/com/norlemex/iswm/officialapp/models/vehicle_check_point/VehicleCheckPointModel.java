/*
 * One check point from the list reply; none of its fields carry @SerializedName, so each maps to
 * JSON by its Java name.
 */
package com.norlemex.iswm.officialapp.models.vehicle_check_point;

public class VehicleCheckPointModel {

    public int id;
    public String name = "";
    public String slug = "";

    public boolean isSelectNo = false;
    public boolean isSelectYes = false;
    public String description = "";

}
