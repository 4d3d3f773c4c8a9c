/*
 * Gson-mapped shift of a ward, read from the keys id, shift_name and shift_code; id and name also
 * have setters, so entries can be built in code as well as parsed.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shift of a ward.
 */
public class CurrentShiftData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("shift_name")
    @Expose
    private String shiftName;
    @SerializedName("shift_code")
    @Expose
    private String shiftCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getShiftCode() {
        return shiftCode;
    }
}
