/*
 * Gson wrapper whose data is a single NewAllRoutesDatum object rather than a list. success and
 * data stay null when their keys are missing, and the setters let code build or change an answer
 * by hand.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of routes/{route}: the route line and its lanes.
 */
public class NewAllRoutes {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private NewAllRoutesDatum data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public NewAllRoutesDatum getData() {
        return data;
    }

    public void setData(NewAllRoutesDatum data) {
        this.data = data;
    }
}
