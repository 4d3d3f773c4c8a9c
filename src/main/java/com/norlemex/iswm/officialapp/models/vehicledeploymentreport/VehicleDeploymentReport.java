/*
 * Maps the vehicle deployment report: per vehicle, its type id, zones, wards, shifts and
 * employees, with a pdf_url string beside the list. Regions and sub-regions share one bean, and
 * employees carry first and last name separately.
 */
package com.norlemex.iswm.officialapp.models.vehicledeploymentreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of vehicle_deployment_report: vehicles with their shift and driver.
 */
public class VehicleDeploymentReport {
    private boolean success;
    /**
     * Public, defaulting to empty when the key is absent; read directly.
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
         * Primitive int, so an absent type reads as 0.
         */
        private int vehicle_type_id;
        private List<RegionsBean> regions;
        private List<RegionsBean> sub_regions;
        private List<ShiftsBean> shifts;
        private List<EmployeesBean> employees;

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

        public List<ShiftsBean> getShifts() {
            return shifts;
        }

        public List<EmployeesBean> getEmployees() {
            return employees;
        }
    }

    public static class RegionsBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class ShiftsBean {
        private String shift_name;

        public String getShift_name() {
            return shift_name;
        }
    }

    public static class EmployeesBean {
        private String first_name;
        /**
         * Either name part may be null when its key is absent, so guard before joining them.
         */
        private String last_name;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }
    }
}
