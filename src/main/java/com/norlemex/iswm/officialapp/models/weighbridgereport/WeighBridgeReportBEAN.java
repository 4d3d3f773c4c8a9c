/*
 * Gson model of the weighbridge report answer: a success flag, a PDF link and the list of
 * per-weighing DataBean rows.
 */
package com.norlemex.iswm.officialapp.models.weighbridgereport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of weighbridge_report: one entry per weighing.
 */
public class WeighBridgeReportBEAN {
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
