/*
 * success is a primitive, so a missing key reads as false, and dataList starts empty. Data adds
 * nothing to AllVehicleDistanceData beyond giving it this nested name.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of zone_vehicles_distance/{zone}, as the routes screen reads it.
 */
public class ZoneVehiclesDistanceModel {
    private boolean success;
    @SerializedName("data")
    private ArrayList<Data> dataList = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    public static class Data extends AllVehicleDistanceData {
    }
}
