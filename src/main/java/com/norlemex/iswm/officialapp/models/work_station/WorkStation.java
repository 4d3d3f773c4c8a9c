/*
 * Gson model of the workshops answer: a success flag and the list of DatumWorkStation entries.
 */
package com.norlemex.iswm.officialapp.models.work_station;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of workshops.
 */
public class WorkStation {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<DatumWorkStation> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DatumWorkStation> getData() {
        return data;
    }

    public void setData(List<DatumWorkStation> data) {
        this.data = data;
    }
}
