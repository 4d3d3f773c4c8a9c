/*
 * Gson model of an alert list response: a success flag, the alerts as DataBean items and a PDF
 * link. It has no setters, so only deserialization fills it.
 */
package com.norlemex.iswm.officialapp.models.alertdetailreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of alert_list.
 */
public class AlertDetailReportBEAN {
    /**
     * Primitive, so an absent success key reads as false.
     */
    private boolean success;
    @SerializedName("pdf_url")
    public String pdfUrl = "";
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }
}
