/*
 * Maps the trip-to-transfer-station report: per vehicle, a trip count plus its zones and wards.
 * Regions and sub-regions use two separate beans of identical shape, so one cannot be passed where
 * the other is expected.
 */
package com.norlemex.iswm.officialapp.models.triptotsnew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of all_vehicle_trip_to_ts: trips to transfer stations per vehicle.
 */
public class TripToTsNew {
    private boolean success;
    /**
     * Public, empty by default when the key is absent, and read without a getter.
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
         * A string even if the server sends a number; parse before counting or sorting.
         */
        private String ts_count;
        private List<RegionsBean> regions;
        private List<SubRegionsBean> sub_regions;

        public String getRegistration_no() {
            return registration_no;
        }

        public String getTs_count() {
            return ts_count;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public List<SubRegionsBean> getSub_regions() {
            return sub_regions;
        }

        public static class RegionsBean {
            private String region_name;

            public String getRegion_name() {
                return region_name;
            }
        }

        public static class SubRegionsBean {
            private String region_name;

            public String getRegion_name() {
                return region_name;
            }
        }
    }
}
