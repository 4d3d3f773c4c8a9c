/*
 * Receives a response through Gson: a success flag, a status code, a list of Data entries and a
 * pdf_url string. Each Data entry carries a zone id, a zone name and a date, plus two Alert
 * blocks. One block sits under the JSON key alerts and the other under vehicles, and both are read
 * with the same Alert field set. Once parsed, every value is read-only, except that
 * Alert.notStarted has a setter.
 */
package com.norlemex.iswm.officialapp.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlertEventModel {
    private boolean success;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("data")
    private ArrayList<Data> dataList = new ArrayList<>();
    @SerializedName("pdf_url")
    private String pdfUrl = "";

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }


    public static class Data {

        @SerializedName("zone_id")
        private String zoneId = "";
        private String date = "";
        @SerializedName("zone_name")
        private String zoneName = "";

        @SerializedName("alerts")
        private Alert alert;

        /**
         * Reuses the Alert type, so the vehicles object is read with the same keys as alerts. Any
         * key it lacks keeps its empty-string default.
         */
        @SerializedName("vehicles")
        private Alert vehicle;

        public String getZoneId() {
            return zoneId;
        }

        public String getDate() {
            return date;
        }

        public String getZoneName() {
            return zoneName;
        }

        public Alert getAlert() {
            return alert;
        }

        public Alert getVehicle() {
            return vehicle;
        }
    }

    public static class Alert {
        /**
         * Each value is a String defaulting to "". Gson also accepts a JSON number here and stores
         * its text, so 3 arrives as "3".
         */
        private String stoppage = "";
        private String overspeeding = "";
        @SerializedName("gps_not_reporting")
        private String gpsNotReporting = "";
        private String deviation = "";
        private String delay = "";
        @SerializedName("unauthorized_movement")
        private String unauthorizedMovement = "";
        @SerializedName("late_started")
        private String lateStarted = "";
        @SerializedName("not_started")
        private String notStarted = "";

        public String getStoppage() {
            return stoppage;
        }

        public String getOverspeeding() {
            return overspeeding;
        }

        public String getGpsNotReporting() {
            return gpsNotReporting;
        }

        public String getDeviation() {
            return deviation;
        }

        public String getDelay() {
            return delay;
        }

        public String getUnauthorizedMovement() {
            return unauthorizedMovement;
        }

        public String getLateStarted() {
            return lateStarted;
        }

        public String getNotStarted() {
            return notStarted;
        }

        public void setNotStarted(String notStarted) {
            this.notStarted = notStarted;
        }
    }
}
