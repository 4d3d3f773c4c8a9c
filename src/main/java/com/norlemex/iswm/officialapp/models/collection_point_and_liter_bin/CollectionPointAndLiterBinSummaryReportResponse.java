/*
 * Maps a summary report reply with Gson into a success flag, a PDF link and one DataBean per
 * region with its collection point tallies. Unannotated fields bind to JSON keys by their exact
 * names.
 */
package com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of collection_point_summary_report: counts per region.
 */
public class CollectionPointAndLiterBinSummaryReportResponse {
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

    public static class DataBean {
        private String region_name;
        /**
         * Counts arrive and stay as strings; a caller summing or comparing them has to parse each
         * one and handle a missing or non-numeric value.
         */
        private String total_collection_points;
        private String collected;
        private String partially_collected;
        private String not_collected;

        public String getRegion_name() {
            return region_name;
        }

        public String getTotal_collection_points() {
            return total_collection_points;
        }

        public String getCollected() {
            return collected;
        }

        public String getPartially_collected() {
            return partially_collected;
        }

        public String getNot_collected() {
            return not_collected;
        }
    }
}
