/*
 * Gson target for the submit reply; only statusCode is renamed, while message and success map by
 * their field names.
 */
package com.norlemex.iswm.officialapp.models.vehicle_check_point;

import com.google.gson.annotations.SerializedName;

public class SubmitVehicleCheckPointDetailsResponse {

    @SerializedName("status_code")
    public Integer statusCode;
    public String message;
    public boolean success;

}
