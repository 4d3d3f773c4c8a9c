/*
 * Maps the route coverage report: each route carries its wards and, per vehicle, two coverage
 * percentages, next to a pdf_url string. Nothing is computed here; the nested beans mirror the
 * JSON one level at a time, from route to vehicle status to vehicle.
 */
package com.norlemex.iswm.officialapp.models.routecoveragereportnew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of d2d_vehicle_route_coverage_report_new: routes with their coverage.
 */
public class RouteCoverageReportNew {
    private boolean success;
    /**
     * Starts as an empty string, so getPdfUrl returns "" rather than null when the key is absent;
     * an explicit JSON null still overwrites it.
     */
    @SerializedName("pdf_url")
    private String pdfUrl = "";
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String route_name;
        private List<RegionsBean> regions;
        private List<VehicleRouteStatusBean> vehicle_route_status;

        public String getRoute_name() {
            return route_name;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public List<VehicleRouteStatusBean> getVehicle_route_status() {
            return vehicle_route_status;
        }

        /**
         * A ward; parents is its zone, of the same shape.
         */
        public static class RegionsBean {
            private String region_name;
            /**
             * Same type as the ward, so one step up gives the zone; where the key is missing,
             * parents is null, and Gson would follow any deeper nesting the same way.
             */
            private RegionsBean parents;

            public String getRegion_name() {
                return region_name;
            }

            public RegionsBean getParents() {
                return parents;
            }
        }

        public static class VehicleRouteStatusBean {
            private VehicleBean vehicle;
            /**
             * Both percentages are kept as strings; convert them before comparing or summing.
             */
            private String coverage_percentage;
            private String inorder_coverage_percentage;

            public VehicleBean getVehicle() {
                return vehicle;
            }

            public String getCoverage_percentage() {
                return coverage_percentage;
            }

            public String getInorder_coverage_percentage() {
                return inorder_coverage_percentage;
            }
        }

        public static class VehicleBean {
            private String registration_no;

            public String getRegistration_no() {
                return registration_no;
            }
        }
    }
}
