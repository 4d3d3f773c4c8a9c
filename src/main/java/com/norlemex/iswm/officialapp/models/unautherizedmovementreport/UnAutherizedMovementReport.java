/*
 * Maps the unauthorized movement report, one entry per alert: the vehicle, its zone and ward, an
 * employee's first name, the alert point and the time reported. Zone and ward share RegionBean, so
 * both read only region_name.
 */
package com.norlemex.iswm.officialapp.models.unautherizedmovementreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of unauthorized_movment_report: one entry per alert.
 */
public class UnAutherizedMovementReport {
    private boolean success;
    /**
     * Public, empty by default when the key is absent, read without a getter.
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
        private VehicleBean vehicle;
        private RegionBean zone;
        /**
         * Same bean as zone; only the JSON key tells the two apart.
         */
        private RegionBean ward;
        private EmployeeBean employee;
        private AlertPointBean alert_point;
        /**
         * Raw string; nothing here parses or checks its format.
         */
        private String time_reported;

        public VehicleBean getVehicle() {
            return vehicle;
        }

        public RegionBean getZone() {
            return zone;
        }

        public RegionBean getWard() {
            return ward;
        }

        public EmployeeBean getEmployee() {
            return employee;
        }

        public AlertPointBean getAlert_point() {
            return alert_point;
        }

        public String getTime_reported() {
            return time_reported;
        }
    }

    public static class VehicleBean {
        private String registration_no;
        /**
         * Primitive int; an absent type reads as 0.
         */
        private int vehicle_type_id;

        public String getRegistration_no() {
            return registration_no;
        }

        public int getVehicle_type_id() {
            return vehicle_type_id;
        }
    }

    public static class RegionBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class EmployeeBean {
        private String first_name;

        public String getFirst_name() {
            return first_name;
        }
    }

    /**
     * x is the longitude and y the latitude.
     */
    public static class AlertPointBean {
        /**
         * Primitive doubles default to 0.0, so an alert without a point reads as 0,0 and cannot be
         * told apart from a real point at that spot.
         */
        private double x;
        private double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
