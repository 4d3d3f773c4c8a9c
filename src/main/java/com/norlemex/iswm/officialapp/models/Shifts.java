/*
 * Gson wrapper: success flags the call and data lists the shifts as CurrentShiftData entries. Each
 * field is null when its key is absent.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of shifts: the shifts of a ward.
 */
public class Shifts {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<CurrentShiftData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<CurrentShiftData> getData() {
        return data;
    }
}
