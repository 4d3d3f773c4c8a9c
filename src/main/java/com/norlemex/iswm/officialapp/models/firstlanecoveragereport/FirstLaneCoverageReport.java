package com.norlemex.iswm.officialapp.models.firstlanecoveragereport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of first_lane_coverage_report.
 */
public class FirstLaneCoverageReport {
    /**
     * Maps the first lane coverage reply with Gson into a success flag, a PDF link and one flat
     * DataBean per vehicle. Each row gives the vehicle's zone, ward, shift, route and first-lane
     * arrival time. Unlike the nested reports, zone and ward arrive here as plain names.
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

    public static class DataBean {
        private String vehicle;
        /**
         * Primitive int, so when the key is absent from the JSON it stays 0.
         */
        private int vehicle_type_id;
        private String zone_name;
        private String ward_name;
        private String shift_name;
        private String route_name;
        /**
         * Stored as the raw string the server sends; no parsing happens here.
         */
        private String actual_arrive_time;

        public String getVehicle() {
            return vehicle;
        }

        public int getVehicle_type_id() {
            return vehicle_type_id;
        }

        public String getZone_name() {
            return zone_name;
        }

        public String getWard_name() {
            return ward_name;
        }

        public String getShift_name() {
            return shift_name;
        }

        public String getRoute_name() {
            return route_name;
        }

        public String getActual_arrive_time() {
            return actual_arrive_time;
        }
    }
}
