/*
 * Maps the distance-based vehicle report: per vehicle, its type id, zones, wards and movement
 * reports with start and end times, active, stoppage and idle durations, distance and average
 * speed. Times and durations stay as strings and numbers as doubles, so any parsing or formatting
 * is left to the code that reads them.
 */
package com.norlemex.iswm.officialapp.models.vehicletravelledbasedondistancereport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of vehicle_report_by_distance_coverage.
 */
public class VehicleTravelledBasedDistance {
    private boolean success;
    /**
     * Public, empty when the key is absent, read without a getter.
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
        /**
         * Primitive int, 0 when absent.
         */
        private int vehicle_type_id;
        private List<RegionsBean> regions;
        private List<RegionsBean> sub_regions;
        /**
         * Several reports can arrive per vehicle; nothing here totals them.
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

    /**
     * start_time and end_time are ISO-8601 with milliseconds and a zone.
     */
    public static class MovementReportsBean {
        private String start_time;
        private String end_time;
        /**
         * Durations are kept as raw strings; their format is not checked here.
         */
        private String total_active_duration;
        /**
         * Primitive doubles: a missing distance or average speed reads as 0.0, not null, so a gap
         * in the data looks like a zero reading.
         */
        private double total_distance;
        private double average_speed;
        private String total_stoppage_duration;
        private String total_idle_duration;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTotal_active_duration() {
            return total_active_duration;
        }

        public double getTotal_distance() {
            return total_distance;
        }

        public double getAverage_speed() {
            return average_speed;
        }

        public String getTotal_stoppage_duration() {
            return total_stoppage_duration;
        }

        public String getTotal_idle_duration() {
            return total_idle_duration;
        }
    }
}
