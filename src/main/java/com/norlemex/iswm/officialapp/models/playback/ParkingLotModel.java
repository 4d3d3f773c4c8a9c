/*
 * Wraps the parking lots of a zone with the success flag of the answer.
 */
package com.norlemex.iswm.officialapp.models.playback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of zone_parkinglot as read by the playback screen.
 */
public class ParkingLotModel {

    /**
     * Primitive boolean: an absent key reads as false, so a failed answer and one without the flag
     * look the same.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Null, not empty, when the data key is missing, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ParkingData> dataList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<ParkingData> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ParkingData> dataList) {
        this.dataList = dataList;
    }
}
