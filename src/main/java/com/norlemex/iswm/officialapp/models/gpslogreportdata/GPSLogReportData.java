package com.norlemex.iswm.officialapp.models.gpslogreportdata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of gps_log_page: the vehicle's GPS fixes of one day.
 */
public class GPSLogReportData {
    private boolean success;
    @SerializedName("pdf_url")
    public String pdfUrl = "";
    private ArrayList<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }
}
