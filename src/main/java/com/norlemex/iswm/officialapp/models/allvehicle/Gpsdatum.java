/*
 * Carries one GPS reading with position, speed, direction, satellite count, axis values, ignition
 * status and timestamps. Gson fills it from JSON through the key names on each field, and Android
 * moves it between components as a Parcelable. To parcel it, writeToParcel writes all 23 fields in
 * one fixed order, and CREATOR rebuilds the object through the protected constructor, which reads
 * them back in that same order. The two lists must match field for field. A missing, extra or
 * swapped entry shifts every later value and makes a cast fail or puts data in the wrong field.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.IoData;

public class Gpsdatum implements Parcelable {

    /**
     * Boxed types let a key that is absent from the JSON stay null instead of becoming 0, and the
     * parcel code keeps that null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    /**
     * Read from "date_time_data", a different key from the "datetime" value held in dateTime
     * below.
     */
    @SerializedName("date_time_data")
    @Expose
    private String dateTimeData;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    /**
     * The two dilution values are kept as the strings Gson reads, with no conversion to numbers
     * here.
     */
    @SerializedName("hdop")
    @Expose
    private String hdop;
    @SerializedName("pdop")
    @Expose
    private String pdop;
    @SerializedName("direction")
    @Expose
    private Integer direction;
    @SerializedName("sat_count")
    @Expose
    private Integer satCount;
    @SerializedName("odometer")
    @Expose
    private String odometer;
    @SerializedName("ignition_status")
    @Expose
    private Integer ignitionStatus;
    @SerializedName("x_axis")
    @Expose
    private Integer xAxis;
    @SerializedName("y_axis")
    @Expose
    private Integer yAxis;
    @SerializedName("z_axis")
    @Expose
    private Integer zAxis;
    /**
     * The nested "io_data" object is parsed into IoData.
     */
    @SerializedName("io_data")
    @Expose
    private IoData ioData;
    /**
     * Declared as Object, so what these three hold at run time depends on the JSON Gson receives;
     * whatever it is must still be a type Parcel.writeValue accepts when the object is parceled.
     */
    @SerializedName("other")
    @Expose
    private Object other;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("is_active")
    @Expose
    private Object isActive;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("datetime")
    @Expose
    private String dateTime;

    /**
     * Used only by CREATOR. Each readValue call takes the next value from the parcel, so the order
     * here must stay the same as in writeToParcel.
     */
    protected Gpsdatum(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a field written as null comes
        // back as null and the cast still works.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        imei = (String) in.readValue(String.class.getClassLoader());
        deviceType = (String) in.readValue(String.class.getClassLoader());
        dateTimeData = (String) in.readValue(String.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        speed = (Integer) in.readValue(Integer.class.getClassLoader());
        hdop = (String) in.readValue(String.class.getClassLoader());
        pdop = (String) in.readValue(String.class.getClassLoader());
        direction = (Integer) in.readValue(Integer.class.getClassLoader());
        satCount = (Integer) in.readValue(Integer.class.getClassLoader());
        odometer = (String) in.readValue(String.class.getClassLoader());
        ignitionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        xAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        yAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        zAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        ioData = (IoData) in.readValue(IoData.class.getClassLoader());
        // These three have no narrower type, so the values come back uncast, in whatever form the
        // parcel stored them.
        other = in.readValue(Object.class.getClassLoader());
        deletedAt = in.readValue(Object.class.getClassLoader());
        isActive = in.readValue(Object.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Creates an empty instance with every field null, for Gson or for callers that fill it
     * through the setters.
     */
    public Gpsdatum() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDateTimeData() {
        return dateTimeData;
    }

    public void setDateTimeData(String dateTimeData) {
        this.dateTimeData = dateTimeData;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getHdop() {
        return hdop;
    }

    public void setHdop(String hdop) {
        this.hdop = hdop;
    }

    public String getPdop() {
        return pdop;
    }

    public void setPdop(String pdop) {
        this.pdop = pdop;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public Integer getSatCount() {
        return satCount;
    }

    public void setSatCount(Integer satCount) {
        this.satCount = satCount;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public Integer getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Integer ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Integer getXAxis() {
        return xAxis;
    }

    public void setXAxis(Integer xAxis) {
        this.xAxis = xAxis;
    }

    public Integer getYAxis() {
        return yAxis;
    }

    public void setYAxis(Integer yAxis) {
        this.yAxis = yAxis;
    }

    public Integer getZAxis() {
        return zAxis;
    }

    public void setZAxis(Integer zAxis) {
        this.zAxis = zAxis;
    }

    public IoData getIoData() {
        return ioData;
    }

    public void setIoData(IoData ioData) {
        this.ioData = ioData;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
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

    /**
     * Returns the field filled from the "datetime" key, not dateTimeData.
     */
    public String getDatetime() {
        return dateTime;
    }

    public void setDatetime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The flags argument is not used. Writing with writeValue instead of typed writes keeps nulls,
     * at the cost of a type tag for each field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order from here to dateTime is the parcel layout the constructor reads back; add or
        // remove a field in both places at the same position.
        parcel.writeValue(id);
        parcel.writeValue(imei);
        parcel.writeValue(deviceType);
        parcel.writeValue(dateTimeData);
        parcel.writeValue(lat);
        parcel.writeValue(lng);
        parcel.writeValue(speed);
        parcel.writeValue(hdop);
        parcel.writeValue(pdop);
        parcel.writeValue(direction);
        parcel.writeValue(satCount);
        parcel.writeValue(odometer);
        parcel.writeValue(ignitionStatus);
        parcel.writeValue(xAxis);
        parcel.writeValue(yAxis);
        parcel.writeValue(zAxis);
        parcel.writeValue(ioData);
        parcel.writeValue(other);
        parcel.writeValue(deletedAt);
        parcel.writeValue(isActive);
        parcel.writeValue(createdAt);
        parcel.writeValue(updatedAt);
        parcel.writeValue(dateTime);
    }

    /**
     * Android finds the unparceling factory through this public static final field named CREATOR.
     */
    public static final Creator<Gpsdatum> CREATOR = new Creator<Gpsdatum>() {
        @Override
        public Gpsdatum createFromParcel(Parcel in) {
            return new Gpsdatum(in);
        }

        @Override
        public Gpsdatum[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Gpsdatum[size];
        }
    };
}
