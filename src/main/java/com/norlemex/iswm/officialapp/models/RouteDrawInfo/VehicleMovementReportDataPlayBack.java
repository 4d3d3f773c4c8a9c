/*
 * Gson fills the trip summary from the report JSON. Times and durations stay as the server's text,
 * distance and speed become Double, and the start and end points arrive as two-element lists. The
 * same class is also used as a map marker's tag, so marker and markerType are set by app code, not
 * by the server. marker is transient, so Gson skips it. markerType is neither transient nor marked
 * @Expose, so whether Gson touches it depends on how the Gson instance is built.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of vehicle_movement_report/{imei}/{date}; points are [lat, lng]. Also the tag of the
 * start/end markers.
 */
public class VehicleMovementReportDataPlayBack {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Boxed Double, so it is null when the key is absent, and code that formats it must check
     * first.
     */
    @SerializedName("total_distance")
    @Expose
    private Double totalDistance;
    @SerializedName("average_speed")
    @Expose
    private Double averageSpeed;
    /**
     * Durations arrive as strings and are passed on as given; nothing here parses or sums them.
     */
    @SerializedName("total_active_duration")
    @Expose
    private String totalActiveDuration;
    @SerializedName("total_stoppage_duration")
    @Expose
    private String totalStoppageDuration;
    @SerializedName("total_idle_duration")
    @Expose
    private String totalIdleDuration;
    @SerializedName("parking_duration")
    @Expose
    private String parkingDuration;
    /**
     * Index 0 is latitude and index 1 is longitude, so [10.5, 20.25] becomes new LatLng(get(0),
     * get(1)) = (10.5, 20.25). A missing key leaves null, and a list shorter than two fails on
     * get(1).
     */
    @SerializedName("start_point")
    @Expose
    private List<Double> startPoint = null;
    @SerializedName("end_point")
    @Expose
    private List<Double> endPoint = null;
    /**
     * Holds the map Marker this object tags. transient keeps Gson from trying to serialize a live
     * map object.
     */
    private transient Marker marker;
    /**
     * Tells whether the tagged marker is the start or the end one. The value is whatever text the
     * caller chose.
     */
    private String markerType;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getTotalActiveDuration() {
        return totalActiveDuration;
    }

    public void setTotalActiveDuration(String totalActiveDuration) {
        this.totalActiveDuration = totalActiveDuration;
    }

    public String getTotalStoppageDuration() {
        return totalStoppageDuration;
    }

    public void setTotalStoppageDuration(String totalStoppageDuration) {
        this.totalStoppageDuration = totalStoppageDuration;
    }

    public String getTotalIdleDuration() {
        return totalIdleDuration;
    }

    public void setTotalIdleDuration(String totalIdleDuration) {
        this.totalIdleDuration = totalIdleDuration;
    }

    public String getParkingDuration() {
        return parkingDuration;
    }

    public void setParkingDuration(String parkingDuration) {
        this.parkingDuration = parkingDuration;
    }

    public List<Double> getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(List<Double> startPoint) {
        this.startPoint = startPoint;
    }

    public List<Double> getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(List<Double> endPoint) {
        this.endPoint = endPoint;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public String getMarkerType() {
        return markerType;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }
}
