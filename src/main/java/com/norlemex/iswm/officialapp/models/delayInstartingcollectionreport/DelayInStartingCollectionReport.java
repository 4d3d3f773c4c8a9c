/*
 * Top-level Gson target for the late-start report, holding the Datum rows and a link to the PDF
 * version.
 */
package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of delay_in_starting_waste_collection.
 */
public class DelayInStartingCollectionReport {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl = "";

    /**
     * Boxed Boolean, so it is null when the reply has no success key, and unboxing it directly
     * would throw.
     */
    public Boolean getSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
