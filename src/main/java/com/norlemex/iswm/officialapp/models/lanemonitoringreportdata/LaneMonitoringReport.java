/*
 * Maps the lane monitoring reply; its data is a single object rather than a list, and that
 * object's lanes list holds LanesBean entries.
 */
package com.norlemex.iswm.officialapp.models.lanemonitoringreportdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of route_lane_monitoring: the route with its lanes.
 */
public class LaneMonitoringReport {
    private boolean success;
    @SerializedName("pdf_url")
    public String pdfUrl = "";
    /**
     * Null when the reply lacks data, so getLanes must not be called without a check.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LanesBean> lanes;

        public List<LanesBean> getLanes() {
            return lanes;
        }
    }
}
