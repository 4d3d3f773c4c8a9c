package com.norlemex.iswm.officialapp.models.weighbridgesummaryreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of weighbridge_report_summary: weights and trips per vehicle and station.
 */
public class WeighBridgeSummaryReportBEAN {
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
