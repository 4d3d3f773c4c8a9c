/*
 * Holds the parsed ward vehicle answer for Gson: a success flag and the list of vehicles with
 * their current statuses; either field stays null when the JSON lacks its key.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of ward_vehicle_shift/{ward}: the ward's vehicles.
 */
public class AllWardVehicle {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AllWardVehicleDatum> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<AllWardVehicleDatum> getData() {
        return data;
    }
}
