/*
 * Maps the active and inactive vehicle counts: one row per zone plus a total_count object with the
 * overall figures, and a pdf_url string. Nothing here adds the rows up; the totals come from the
 * server as sent.
 */
package com.norlemex.iswm.officialapp.models.vehiclesummaryreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of active_inactive_vehicle_count: counts per zone plus the totals.
 */
public class VehicleSummaryReport {
    private boolean success;
    /**
     * Private with a getter here, and empty when the key is absent.
     */
    @SerializedName("pdf_url")
    private String pdfUrl = "";
    private List<DataBean> data;
    private TotalCountBean total_count;

    public boolean isSuccess() {
        return success;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public List<DataBean> getData() {
        return data;
    }

    public TotalCountBean getTotal_count() {
        return total_count;
    }

    public static class DataBean {
        private String region_name;
        private int total_vehicles;
        /**
         * A string, unlike the int total and inactive counts beside it; parse it before any
         * arithmetic.
         */
        private String active_vehicles;
        /**
         * Nothing here checks that active plus inactive equals total; for 10 total and 3 inactive,
         * the 7 is only what the server sends.
         */
        private int inactive_vehicles;

        public String getRegion_name() {
            return region_name;
        }

        public int getTotal_vehicles() {
            return total_vehicles;
        }

        public String getActive_vehicles() {
            return active_vehicles;
        }

        public int getInactive_vehicles() {
            return inactive_vehicles;
        }
    }

    public static class TotalCountBean {
        private int total_vehicle;
        private int total_active_vehicles;
        private int total_inactive_vehicles;

        public int getTotal_vehicle() {
            return total_vehicle;
        }

        public int getTotal_active_vehicles() {
            return total_active_vehicles;
        }

        public int getTotal_inactive_vehicles() {
            return total_inactive_vehicles;
        }
    }
}
