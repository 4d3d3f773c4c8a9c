/*
 * Represents one movement report record in two forms: Gson fills it from JSON through the
 * SerializedName keys, and Android's Parcel mechanism copies it between components through
 * writeToParcel and CREATOR. writeToParcel writes all nineteen fields in a fixed order and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * Fields typed Object take whatever value Gson builds for their JSON, such as a string, number,
 * list or map, while the nested vehicle is mapped to a Vehicle.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.Vehicle;

public class VehicleMovementReportDatum implements Parcelable {

    /**
     * Expose only has effect when the Gson instance is built to exclude unexposed fields; every
     * field here carries it, so such a Gson still maps them all.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicle_status_id")
    @Expose
    private Integer vehicleStatusId;
    @SerializedName("shift_id")
    @Expose
    private Integer shiftId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("started_at")
    @Expose
    private String startedAt;
    /**
     * Typed Object, so a JSON string, number, object or null all deserialize here; with Gson's
     * default handling a number becomes a Double and an object a map.
     */
    @SerializedName("ended_at")
    @Expose
    private Object endedAt;
    @SerializedName("created_by")
    @Expose
    private Object createdBy;
    @SerializedName("updated_by")
    @Expose
    private Object updatedBy;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Boxed Integer, so a missing coverage_percentage stays null instead of 0, and a fractional
     * JSON number here makes Gson fail to parse.
     */
    @SerializedName("coverage_percentage")
    @Expose
    private Integer coveragePercentage;
    @SerializedName("route_id")
    @Expose
    private Object routeId;
    @SerializedName("start_point")
    @Expose
    private Object startPoint;
    @SerializedName("end_point")
    @Expose
    private Object endPoint;
    @SerializedName("shift")
    @Expose
    private Object shift;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;
    @SerializedName("route")
    @Expose
    private Object route;

    /**
     * Rebuilds the object from a Parcel; values come back in the order they were written, so each
     * line must match its position in writeToParcel, or a value lands in the wrong field, for
     * example the date string in startedAt, or a cast throws.
     */
    protected VehicleMovementReportDatum(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a null field comes back as null
        // and the Integer and String casts hold as long as the order matches.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicleStatusId = (Integer) in.readValue(Integer.class.getClassLoader());
        shiftId = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicleId = (Integer) in.readValue(Integer.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
        startedAt = (String) in.readValue(String.class.getClassLoader());
        endedAt = in.readValue(Object.class.getClassLoader());
        createdBy = in.readValue(Object.class.getClassLoader());
        updatedBy = in.readValue(Object.class.getClassLoader());
        deletedAt = in.readValue(Object.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        coveragePercentage = (Integer) in.readValue(Integer.class.getClassLoader());
        routeId = in.readValue(Object.class.getClassLoader());
        startPoint = in.readValue(Object.class.getClassLoader());
        endPoint = in.readValue(Object.class.getClassLoader());
        shift = in.readValue(Object.class.getClassLoader());
        // Vehicle's class loader is passed so the nested value can be rebuilt if it was written as
        // a Parcelable or Serializable.
        vehicle = (Vehicle) in.readValue(Vehicle.class.getClassLoader());
        route = in.readValue(Object.class.getClassLoader());
    }

    /**
     * Empty constructor for building an instance by hand with the setters; Gson can also call it
     * when deserializing.
     */
    public VehicleMovementReportDatum() {

    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray supplies
     * typed arrays when arrays of this class are parcelled.
     */
    public static final Creator<VehicleMovementReportDatum> CREATOR = new Creator<VehicleMovementReportDatum>() {
        @Override
        public VehicleMovementReportDatum createFromParcel(Parcel in) {
            return new VehicleMovementReportDatum(in);
        }

        @Override
        public VehicleMovementReportDatum[] newArray(int size) {
            return new VehicleMovementReportDatum[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVehicleStatusId() {
        return vehicleStatusId;
    }

    public void setVehicleStatusId(Integer vehicleStatusId) {
        this.vehicleStatusId = vehicleStatusId;
    }

    public Integer getShiftId() {
        return shiftId;
    }

    public void setShiftId(Integer shiftId) {
        this.shiftId = shiftId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public Object getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Object endedAt) {
        this.endedAt = endedAt;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getCoveragePercentage() {
        return coveragePercentage;
    }

    public void setCoveragePercentage(Integer coveragePercentage) {
        this.coveragePercentage = coveragePercentage;
    }

    public Object getRouteId() {
        return routeId;
    }

    public void setRouteId(Object routeId) {
        this.routeId = routeId;
    }

    public Object getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Object startPoint) {
        this.startPoint = startPoint;
    }

    public Object getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Object endPoint) {
        this.endPoint = endPoint;
    }

    public Object getShift() {
        return shift;
    }

    public void setShift(Object shift) {
        this.shift = shift;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Object getRoute() {
        return route;
    }

    public void setRoute(Object route) {
        this.route = route;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeValue, which stores a type tag before the value so nulls and
     * boxed numbers survive; the Object fields must hold types writeValue supports, or it throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(vehicleStatusId);
        dest.writeValue(shiftId);
        dest.writeValue(vehicleId);
        dest.writeValue(date);
        dest.writeValue(startedAt);
        dest.writeValue(endedAt);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(deletedAt);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(coveragePercentage);
        dest.writeValue(routeId);
        dest.writeValue(startPoint);
        dest.writeValue(endPoint);
        dest.writeValue(shift);
        // The vehicle also goes through writeValue, so Vehicle must be a type it can write for
        // this call to succeed.
        dest.writeValue(vehicle);
        dest.writeValue(route);
    }
}
