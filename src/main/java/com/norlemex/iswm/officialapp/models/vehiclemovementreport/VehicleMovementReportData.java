/*
 * Models the JSON reply of a vehicle movement report request so Gson can map it straight into Java
 * objects. The top-level object carries a success flag, a status code, a PDF link and a list of
 * Data entries. Each Data entry describes one vehicle and nests its regions, its sub-regions and a
 * list of MovementReports, whose start and end point each map to a Points. Most text fields start
 * as empty strings and every list starts empty, so keys missing from the reply read as "" or an
 * empty list rather than null. Nothing here parses or validates values, and readers get them as
 * text exactly as sent.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleMovementReportData {
    /**
     * Left null when the reply has no success key, since this boxed field has no default; unboxing
     * it straight into a boolean would then throw.
     */
    private Boolean success;
    @SerializedName("status_code")
    private Integer statusCode;
    @SerializedName("data")
    private ArrayList<Data> dataList = new ArrayList<>();
    @SerializedName("pdf_url")
    public String pdfUrl = "";

    public Boolean getSuccess() {
        return success;
    }
    public Integer getStatusCode() {
        return statusCode;
    }
    /**
     * Returns the list itself, not a copy, so adding or removing items changes this response
     * object.
     */
    public ArrayList<Data> getDataList() {
        return dataList;
    }

    /**
     * One vehicle record inside data; every scalar field is held as a String, so numbers and dates
     * such as lease_end_date arrive as text and converting them is the caller's job.
     */
    public static class Data{
        private String id = "";
        @SerializedName("registration_no")
        private String registrationNo = "";
        @SerializedName("chassis_no")
        private String chassisNo = "";
        @SerializedName("is_owned")
        private String isOwned = "";
        @SerializedName("lease_end_date")
        private String leaseEndDate = "";
        @SerializedName("vehicle_type_id")
        private String vehicleTypeId = "";
        @SerializedName("vehicle_make_id")
        private String vehicleMakeId = "";
        @SerializedName("capacity_type_id")
        private String capacityTypeId = "";
        @SerializedName("created_by")
        private String createdBy = "";
        @SerializedName("updated_by")
        private String updatedBy = "";
        @SerializedName("deleted_at")
        private String deletedAt = "";
        @SerializedName("is_active")
        private String isActive = "";
        /**
         * Named in snake case unlike its neighbours, which is why its getter is getCreated_at; the
         * JSON key comes from the annotation, so renaming the field would not change the mapping.
         */
        @SerializedName("created_at")
        private String created_at = "";
        @SerializedName("updated_at")
        private String updatedAt = "";

        /**
         * The three lists start empty, so a vehicle with no regions, sub-regions or reports still
         * yields an empty list, not null.
         */
        @SerializedName("regions")
        private ArrayList<Regions> regionsList = new ArrayList<>();
        @SerializedName("sub_regions")
        private ArrayList<SubRegions> subRegionsList = new ArrayList<>();
        @SerializedName("movement_reports")
        private ArrayList<MovementReports> reportList = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getRegistrationNo() {
            return registrationNo;
        }

        public String getChassisNo() {
            return chassisNo;
        }

        public String getIsOwned() {
            return isOwned;
        }

        public String getLeaseEndDate() {
            return leaseEndDate;
        }

        public String getVehicleTypeId() {
            return vehicleTypeId;
        }

        public String getVehicleMakeId() {
            return vehicleMakeId;
        }

        public String getCapacityTypeId() {
            return capacityTypeId;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public String getIsActive() {
            return isActive;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public ArrayList<Regions> getRegionsList() {
            return regionsList;
        }

        public ArrayList<SubRegions> getSubRegionsList() {
            return subRegionsList;
        }

        /**
         * Returns the live list, so callers that sort or filter it in place alter this vehicle's
         * data.
         */
        public ArrayList<MovementReports> getReportList() {
            return reportList;
        }
    }
    /**
     * Same four fields and keys as Regions; the two classes differ in nothing but the JSON list
     * that fills them.
     */
    public static class SubRegions {
        private String id = "";
        @SerializedName("region_name")
        private String regionName = "";
        @SerializedName("region_code")
        private String regionCode = "";
        @SerializedName("region_type_id")
        private String regionTypeId = "";

        public String getId() {
            return id;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionTypeId() {
            return regionTypeId;
        }
    }
    public static class Regions {
        private String id = "";
        @SerializedName("region_name")
        private String regionName = "";
        @SerializedName("region_code")
        private String regionCode = "";
        @SerializedName("region_type_id")
        private String regionTypeId = "";

        public String getId() {
            return id;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionTypeId() {
            return regionTypeId;
        }
    }
    /**
     * One report entry of a vehicle; durations, speed and distance come in as text in whatever
     * format the server sends, so callers must parse them before doing arithmetic.
     */
    public static class MovementReports {
        private String id = "";
        /**
         * Fields without SerializedName, here imei and later alert, are matched to JSON keys by
         * their own field names.
         */
        private String imei = "";
        @SerializedName("vehicle_id")
        private String vehicleId = "";
        @SerializedName("report_date")
        private String reportDate = "";
        @SerializedName("total_active_duration")
        private String totalActiveDuration = "";
        @SerializedName("average_speed")
        private String averageSpeed = "";
        @SerializedName("start_time")
        private String startTime = "";
        @SerializedName("end_time")
        private String endTime = "";
        private String alert = "";
        @SerializedName("total_idle_duration")
        private String totalIdleDuration = "";
        @SerializedName("total_stoppage_duration")
        private String totalStoppageDuration = "";
        @SerializedName("in_parking_duration")
        private String inParkingDuration = "";
        @SerializedName("actual_ignition_on_duration")
        private String actualIgnitionOnDuration = "";
        @SerializedName("total_ignition_on_duration")
        private String totalIgnitionOnDuration = "";
        @SerializedName("total_distance")
        private String totalDistance = "";

        /**
         * Unlike the text fields, the two points have no default, so either is null when its key
         * is missing and callers must check before calling getX or getY.
         */
        @SerializedName("start_point")
        Points startPoints;

        @SerializedName("end_point")
        Points endPoints;

        public String getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public String getReportDate() {
            return reportDate;
        }

        public String getTotalActiveDuration() {
            return totalActiveDuration;
        }

        public String getAverageSpeed() {
            return averageSpeed;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAlert() {
            return alert;
        }

        public String getTotalIdleDuration() {
            return totalIdleDuration;
        }

        public String getTotalStoppageDuration() {
            return totalStoppageDuration;
        }

        public String getInParkingDuration() {
            return inParkingDuration;
        }

        public String getActualIgnitionOnDuration() {
            return actualIgnitionOnDuration;
        }

        public String getTotalIgnitionOnDuration() {
            return totalIgnitionOnDuration;
        }

        public String getTotalDistance() {
            return totalDistance;
        }

        public Points getStartPoints() {
            return startPoints;
        }

        public Points getEndPoints() {
            return endPoints;
        }
    }

    /**
     * Holds a point as two strings read from the keys x and y; both default to "" and are not
     * converted to numbers here.
     */
    public static class Points{
        private String x = "";
        private String y = "";

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
