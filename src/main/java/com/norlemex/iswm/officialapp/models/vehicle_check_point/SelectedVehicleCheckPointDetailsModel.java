/*
 * One check point answer, held in the check_points list of SubmitVehicleCheckPointDetailsModel;
 * description has no @SerializedName, so its JSON key is its field name.
 */
package com.norlemex.iswm.officialapp.models.vehicle_check_point;

import com.google.gson.annotations.SerializedName;

public class SelectedVehicleCheckPointDetailsModel {

    @SerializedName("check_point_id")
    public String checkPointId = "";
    public String description = "";
    @SerializedName("check_point_answer")
    public boolean checkPointAnswer = false;

}
