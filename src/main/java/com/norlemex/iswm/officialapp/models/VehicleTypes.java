/*
 * Neither field is marked @Expose. success is a primitive, so an absent key reads as false, and
 * dataList starts as an empty list rather than null when the data key is absent.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of vehicle_types.
 */
public class VehicleTypes {
    private boolean success;
    @SerializedName("data")
    private ArrayList<VehicleTypesData> dataList = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<VehicleTypesData> getDataList() {
        return dataList;
    }
}
