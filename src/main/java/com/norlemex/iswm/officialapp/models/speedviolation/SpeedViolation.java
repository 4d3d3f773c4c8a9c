/*
 * Maps the speed violation report: one entry per vehicle with its zones, wards and an alert count
 * held in a nested meta object. The top-level success flag and data list sit beside a pdf_url
 * string.
 */
package com.norlemex.iswm.officialapp.models.speedviolation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of speed_violation_report: vehicles with their overspeeding alert count.
 */
public class SpeedViolation {
    private boolean success;
    /**
     * Public and empty by default when the key is absent; read directly, with no getter.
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
         * The field name copies the JSON key __meta__, which Gson matches as written.
         */
        private MetaBean __meta__;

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

        public MetaBean get__meta__() {
            return __meta__;
        }
    }

    public static class RegionsBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class MetaBean {
        /**
         * Kept as a string even when the JSON sends a number; parse before doing arithmetic.
         */
        private String alerts_count;

        public String getAlerts_count() {
            return alerts_count;
        }
    }
}
