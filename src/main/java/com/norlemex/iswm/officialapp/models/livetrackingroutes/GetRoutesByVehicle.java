/*
 * Wraps one page of recorded fixes as a success flag, the last page number and a list of
 * livetrackingroutes Datum.
 */
package com.norlemex.iswm.officialapp.models.livetrackingroutes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a vehicle's recorded track (current_gps_data, gps_log_page).
 */
public class GetRoutesByVehicle {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Bound to the camelCase key lastPage, unlike the snake_case keys elsewhere; it is null when
     * absent, so a caller paging on it must check before unboxing.
     */
    @SerializedName("lastPage")
    @Expose
    private Integer lastPage;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
