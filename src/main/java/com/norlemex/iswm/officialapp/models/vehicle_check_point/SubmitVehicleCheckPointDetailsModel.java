/*
 * Request body that groups a vehicle id, its maintenance flag and the chosen check point answers,
 * written by Gson under snake_case keys.
 */
package com.norlemex.iswm.officialapp.models.vehicle_check_point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitVehicleCheckPointDetailsModel {

    @SerializedName("vehicle_id")
    public String vehicleId = "";

    @SerializedName("vehicle_under_maintenance")
    public boolean vehicleUnderMaintenance;

    /**
     * Final and created here, so callers add answers to this list instead of assigning a new one.
     */
    @SerializedName("check_points")
    public final ArrayList<SelectedVehicleCheckPointDetailsModel> checkPointList = new ArrayList<>();

}
