/*
 * Maps the vehicle not moving report: per vehicle, its type id, zones, wards and a list of
 * movement reports that carry only a total distance. The success flag, pdf_url string and data sit
 * at the top.
 */
package com.norlemex.iswm.officialapp.models.vehiclenotmovingreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of vehicle_not_moving_report.
 */
public class VehicleNotMovingReport {
    private boolean success;
    /**
     * Public, empty when the key is absent.
     */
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
        private String registration_no;
        private int vehicle_type_id;
        private List<RegionsBean> regions;
        private List<RegionsBean> sub_regions;
        /**
         * Several reports can arrive per vehicle; nothing here sums them.
         */
        private List<MovementReportsBean> movement_reports;

        public String getRegistration_no() {
            return registration_no;
        }

        public int getVehicle_type_id() {
            return vehicle_type_id;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public List<RegionsBean> getSub_regions() {
            return sub_regions;
        }

        public List<MovementReportsBean> getMovement_reports() {
            return movement_reports;
        }
    }

    public static class RegionsBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class MovementReportsBean {
        /**
         * Primitive double, so a missing distance reads as 0.0, the same as a reported distance of
         * zero.
         */
        private double total_distance;

        public double getTotal_distance() {
            return total_distance;
        }
    }
}
