/*
 * Gson maps the route-completion delay reply into nested beans, where each DataBean names a route
 * and lists the vehicles on it and the regions it covers. RegionsBean nests through parents, so a
 * caller walks one level up from a ward to reach its zone. Unannotated fields bind by their exact
 * snake_case names.
 */
package com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of route_completion_delay_report: one entry per delayed route.
 */
public class DelayInCOmpletingWasteReport {
    private boolean success;
    /**
     * Empty rather than null when the key is absent, since the initializer runs before Gson fills
     * the object.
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
        private String route_name;
        private List<VehiclesBean> vehicles;
        private List<RegionsBean> regions;

        public String getRoute_name() {
            return route_name;
        }

        public List<VehiclesBean> getVehicles() {
            return vehicles;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public static class VehiclesBean {
            private String registration_no;
            /**
             * A primitive int, so a missing key reads as 0.
             */
            private int vehicle_type_id;

            public String getRegistration_no() {
                return registration_no;
            }

            public int getVehicle_type_id() {
                return vehicle_type_id;
            }
        }

        /**
         * A ward; parents is its zone, of the same shape.
         */
        public static class RegionsBean {
            private String region_code;
            private String region_name;
            /**
             * Null at the top of the chain; a caller must check it before reading the parent's
             * name.
             */
            private RegionsBean parents;

            public String getRegion_code() {
                return region_code;
            }

            public String getRegion_name() {
                return region_name;
            }

            public RegionsBean getParents() {
                return parents;
            }
        }
    }
}
