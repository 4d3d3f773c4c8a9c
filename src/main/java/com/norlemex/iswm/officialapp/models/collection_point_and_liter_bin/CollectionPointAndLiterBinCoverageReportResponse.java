/*
 * Holds the Gson-mapped result of a collection point coverage report. It carries a success flag, a
 * PDF link and one DataBean row per collection point, each with its place, status, timing and a
 * CoordinateBean position. Fields without @SerializedName take their JSON key from the field name,
 * so the snake_case names must stay spelled as the server sends them.
 */
package com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of collection_point_coverage_report; the playback map reads the same rows through
 * playback.GetCollectionPointCoverageResponse.
 */
public class CollectionPointAndLiterBinCoverageReportResponse {
    private boolean success;
    /**
     * Starts as an empty string, so a reply without the pdf_url key leaves it empty rather than
     * null.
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
        private String area;
        private String landmark;
        private String collection_point_status;
        /**
         * Entry, exit, time and coverage values stay the raw strings from the JSON; nothing here
         * parses them.
         */
        private String entry_time;
        private String exit_time;
        private String collection_point_type;
        private String no_of_households;
        private String time;
        private String coverage_time;
        private CoordinateBean coordinate;

        public String getRoute_name() {
            return route_name;
        }

        public String getArea() {
            return area;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getCollection_point_status() {
            return collection_point_status;
        }

        public String getEntry_time() {
            return entry_time;
        }

        public String getExit_time() {
            return exit_time;
        }

        public String getCollection_point_type() {
            return collection_point_type;
        }

        public String getNo_of_households() {
            return no_of_households;
        }

        public String getTime() {
            return time;
        }

        public String getCoverage_time() {
            return coverage_time;
        }

        public CoordinateBean getCoordinate() {
            return coordinate;
        }
    }

    public static class CoordinateBean {
        /**
         * Primitive doubles stay 0.0 when the coordinate object lacks a key, which cannot be told
         * apart from a real zero.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
