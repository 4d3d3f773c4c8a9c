/*
 * Holds one position record from the movement report JSON, mapped by Gson through @SerializedName,
 * and lets it pass between Android components as a Parcelable. writeToParcel writes all nineteen
 * fields with writeValue in one fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order, so the two sequences must change together. Every field is a
 * boxed or object type, so a key absent from the JSON stays null, and writeValue's type tag
 * carries that null across the Parcel.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class StartPoint implements Parcelable{


    @SerializedName("datetime")
    @Expose
    private String datetime;
    /**
     * The JSON key begins with @, which no Java identifier can, so the annotation maps it onto
     * version; timestamp is mapped the same way.
     */
    @SerializedName("@version")
    @Expose
    private String version;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    @SerializedName("x_axis")
    @Expose
    private Integer xAxis;
    @SerializedName("sat_count")
    @Expose
    private Integer satCount;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("ignition")
    @Expose
    private Integer ignition;
    @SerializedName("@timestamp")
    @Expose
    private String timestamp;
    /**
     * BigInteger holds the imei number without the 64-bit limit of long; Parcel has no tag of its
     * own for it, so writeValue stores it through Java serialization.
     */
    @SerializedName("imei")
    @Expose
    private BigInteger imei;
    @SerializedName("pdop")
    @Expose
    private Integer pdop;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("z_axis")
    @Expose
    private Integer zAxis;
    @SerializedName("direction")
    @Expose
    private Integer direction;
    @SerializedName("hdop")
    @Expose
    private Integer hdop;
    /**
     * Typed as Iofields, which declares no fields, so Gson keeps none of the members under this
     * key; a missing key or a JSON null leaves this null.
     */
    @SerializedName("iofields")
    @Expose
    private Iofields iofields;
    @SerializedName("y_axis")
    @Expose
    private Integer yAxis;
    @SerializedName("odometer")
    @Expose
    private Integer odometer;
    /**
     * A third date string beside datetime and timestamp; all three are kept as raw text, and
     * nothing here parses them.
     */
    @SerializedName("date_time_date")
    @Expose
    private String dateTimeDate;

    /**
     * Parcel values carry no names, only order, so this sequence must match writeToParcel:
     * swapping speed and xAxis would silently exchange their values, while swapping speed and
     * deviceType would throw ClassCastException.
     */
    protected StartPoint(Parcel in) {
        datetime = (String) in.readValue(String.class.getClassLoader());
        version = (String) in.readValue(String.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
        speed = (Integer) in.readValue(Integer.class.getClassLoader());
        xAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        satCount = (Integer) in.readValue(Integer.class.getClassLoader());
        deviceType = (String) in.readValue(String.class.getClassLoader());
        ignition = (Integer) in.readValue(Integer.class.getClassLoader());
        timestamp = (String) in.readValue(String.class.getClassLoader());
        imei = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        pdop = (Integer) in.readValue(Integer.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        zAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        direction = (Integer) in.readValue(Integer.class.getClassLoader());
        hdop = (Integer) in.readValue(Integer.class.getClassLoader());
        // iofields was written as a Parcelable with its class name, so readValue loads that class
        // and builds it through Iofields.CREATOR, or returns null if a null was written.
        iofields = (Iofields) in.readValue(Iofields.class.getClassLoader());
        yAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        odometer = (Integer) in.readValue(Integer.class.getClassLoader());
        dateTimeDate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson calls this no-argument constructor when it builds an instance from JSON, then sets the
     * fields by reflection.
     */
    public StartPoint() {
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * Returns null when the key was missing, so assigning the result to an int unboxes it and
     * throws NullPointerException; the same holds for every boxed getter here.
     */
    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getXAxis() {
        return xAxis;
    }

    public void setXAxis(Integer xAxis) {
        this.xAxis = xAxis;
    }

    public Integer getSatCount() {
        return satCount;
    }

    public void setSatCount(Integer satCount) {
        this.satCount = satCount;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getIgnition() {
        return ignition;
    }

    public void setIgnition(Integer ignition) {
        this.ignition = ignition;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public BigInteger getImei() {
        return imei;
    }

    public void setImei(BigInteger imei) {
        this.imei = imei;
    }

    public Integer getPdop() {
        return pdop;
    }

    public void setPdop(Integer pdop) {
        this.pdop = pdop;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getZAxis() {
        return zAxis;
    }

    public void setZAxis(Integer zAxis) {
        this.zAxis = zAxis;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public Integer getHdop() {
        return hdop;
    }

    public void setHdop(Integer hdop) {
        this.hdop = hdop;
    }

    public Iofields getIofields() {
        return iofields;
    }

    public void setIofields(Iofields iofields) {
        this.iofields = iofields;
    }

    public Integer getYAxis() {
        return yAxis;
    }

    public void setYAxis(Integer yAxis) {
        this.yAxis = yAxis;
    }

    public Integer getOdometer() {
        return odometer;
    }

    public void setOdometer(Integer odometer) {
        this.odometer = odometer;
    }

    public String getDateTimeDate() {
        return dateTimeDate;
    }

    public void setDateTimeDate(String dateTimeDate) {
        this.dateTimeDate = dateTimeDate;
    }

    /**
     * 0 means that none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used instead of writeInt or writeDouble so that null boxed fields are tagged
     * as null instead of throwing on unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(datetime);
        dest.writeValue(version);
        dest.writeValue(lat);
        dest.writeValue(speed);
        dest.writeValue(xAxis);
        dest.writeValue(satCount);
        dest.writeValue(deviceType);
        dest.writeValue(ignition);
        dest.writeValue(timestamp);
        dest.writeValue(imei);
        dest.writeValue(pdop);
        dest.writeValue(lng);
        dest.writeValue(zAxis);
        dest.writeValue(direction);
        dest.writeValue(hdop);
        // writeValue stores the Iofields class name and then calls its writeToParcel, which adds
        // nothing more.
        dest.writeValue(iofields);
        dest.writeValue(yAxis);
        dest.writeValue(odometer);
        dest.writeValue(dateTimeDate);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a StartPoint, for example
     * when Stoppage reads its startPoint.
     */
    public static final Creator<StartPoint> CREATOR = new Creator<StartPoint>() {
        @Override
        public StartPoint createFromParcel(Parcel in) {
            return new StartPoint(in);
        }

        // Lets the framework create a typed array when a Parcel holds several StartPoint values.
        @Override
        public StartPoint[] newArray(int size) {
            return new StartPoint[size];
        }
    };

}
