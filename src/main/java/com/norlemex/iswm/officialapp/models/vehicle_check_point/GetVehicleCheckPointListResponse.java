/*
 * Gson target for the reply that lists vehicle check points, with JSON keys mapped through
 * @SerializedName.
 */
package com.norlemex.iswm.officialapp.models.vehicle_check_point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetVehicleCheckPointListResponse {

    /**
     * Preset to an empty list, so a reply with no data key leaves an empty list, not null.
     */
    @SerializedName("data")
    public ArrayList<VehicleCheckPointModel> checkPointList = new ArrayList<>();
    @SerializedName("error")
    public Object error;
    @SerializedName("message")
    public Object message;
    @SerializedName("status_code")
    public Integer statusCode;
    @SerializedName("success")
    public Boolean success;

}
