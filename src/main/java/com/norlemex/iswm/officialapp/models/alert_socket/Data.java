/*
 * Gson model of one alert payload: the device imei, the creation time as raw text, and three
 * nested objects for the alert type, its parameters and the map point. Each nested class maps its
 * own JSON object through @SerializedName, so a missing object leaves its field null and must be
 * checked before reading into it. Nothing is parsed or converted here.
 */
package com.norlemex.iswm.officialapp.models.alert_socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An alert raised for a vehicle.
 */
public class Data {

    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * Kept as the unparsed server string, so any date conversion is up to the reader.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("alert_type")
    @Expose
    private AlertType alertType;
    @SerializedName("alert_parameter_json")
    @Expose
    private AlertParameterJson alertParameterJson;
    @SerializedName("alert_point")
    @Expose
    private AlertPoint alertPoint;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public AlertParameterJson getAlertParameterJson() {
        return alertParameterJson;
    }

    public void setAlertParameterJson(AlertParameterJson alertParameterJson) {
        this.alertParameterJson = alertParameterJson;
    }

    public AlertPoint getAlertPoint() {
        return alertPoint;
    }

    public void setAlertPoint(AlertPoint alertPoint) {
        this.alertPoint = alertPoint;
    }

    public static class AlertType {

        @SerializedName("slug")
        @Expose
        private String slug;
        @SerializedName("alert_type_name")
        @Expose
        private String alertTypeName;

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getAlertTypeName() {
            return alertTypeName;
        }

        public void setAlertTypeName(String alertTypeName) {
            this.alertTypeName = alertTypeName;
        }
    }

    /**
     * Only limit_time is mapped; Gson drops any other key inside alert_parameter_json.
     */
    public static class AlertParameterJson {

        /**
         * Integer rather than int, so an absent limit_time stays null instead of 0.
         */
        @SerializedName("limit_time")
        @Expose
        private Integer limitTime;

        public Integer getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(Integer limitTime) {
            this.limitTime = limitTime;
        }
    }

    /**
     * x is the longitude, y the latitude.
     */
    public static class AlertPoint {

        /**
         * Boxed Double, so a point without x or y gives null, and unboxing that into a double
         * throws NullPointerException.
         */
        @SerializedName("x")
        @Expose
        private Double x;
        @SerializedName("y")
        @Expose
        private Double y;

        public Double getX() {
            return x;
        }

        public void setX(Double x) {
            this.x = x;
        }

        public Double getY() {
            return y;
        }

        public void setY(Double y) {
            this.y = y;
        }
    }
}
