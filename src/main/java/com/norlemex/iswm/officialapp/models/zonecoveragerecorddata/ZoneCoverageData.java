/*
 * Gson model of the zone coverage answer: a success flag, a PDF link and one DataBean per region.
 * Each DataBean holds the route and vehicle totals and two coverage values. The totals arrive as
 * whole numbers, while the coverage values stay strings as sent, so callers must parse them before
 * computing with them.
 */
package com.norlemex.iswm.officialapp.models.zonecoveragerecorddata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of zone_ward_coverage_report: route and vehicle counts and coverage per region.
 */
public class ZoneCoverageData {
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
        /**
         * It has no SerializedName, so the JSON key must be exactly region_name.
         */
        private String region_name;
        @SerializedName("total_routes")
        private int totalRoutes;
        @SerializedName("total_vehicles")
        private int totalVehicles;
        @SerializedName("total_overall_coverage")
        private String totalOverallCoverage;
        @SerializedName("total_inorder_coverage")
        private String totalInorderCoverage;

        public String getRegion_name() {
            return region_name;
        }

        public int getTotalRoutes() {
            return totalRoutes;
        }

        public int getTotalVehicles() {
            return totalVehicles;
        }

        public String getTotalOverallCoverage() {
            return totalOverallCoverage;
        }

        public String getTotalInorderCoverage() {
            return totalInorderCoverage;
        }
    }
}
