/*
 * A Gson-mapped record of one GPS log entry, made only of fields with getters and setters and no
 * logic. Gson fills the fields by reflection from JSON keys that match their names. The two keys
 * starting with "@" are bound through SerializedName. The nested IofieldsBean has no fields, so
 * whatever object arrives under "iofields" becomes an empty instance, because Gson skips JSON
 * properties it has no field for.
 */
package com.norlemex.iswm.officialapp.models.gpslogreportdata;

import com.google.gson.annotations.SerializedName;

public class DataBean {

    @SerializedName("@version")
    private String version;
    private int direction;
    private int sat_count;
    private String pdop;
    private String device_type;
    private int odometer;
     @SerializedName("@timestamp")
    private String timestamp;
    /**
     * Gson builds the object through the implicit no-argument constructor, which runs this
     * initializer, so a payload without hdop leaves it as "" rather than null.
     */
    private String hdop = "";
    private IofieldsBean iofields;
    private String datetime;
    private double lng;
    /**
     * Held as a long, so numeric identifiers wider than an int still parse.
     */
    private long imei;
    private int y_axis;
    private int x_axis;
    private int speed;
    private int ignition;
    private int z_axis;
    private double lat;
    private String date_time_date;

    /**
     * Gson reads and writes fields directly, not accessors, so renaming these oddly named methods
     * does not change the JSON mapping.
     */
    public String get_$Version29() {
        return version;
    }

    public void set_$Version29(String version) {
        this.version = version;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSat_count() {
        return sat_count;
    }

    public void setSat_count(int sat_count) {
        this.sat_count = sat_count;
    }

    public String getPdop() {
        return pdop;
    }

    public void setPdop(String pdop) {
        this.pdop = pdop;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getOdometer() {
        return odometer;
    }

    public void setOdometer(int odometer) {
        this.odometer = odometer;
    }

    public String get_$Timestamp283() {
        return timestamp;
    }

    public void set_$Timestamp283(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getHdop() {
        return hdop;
    }

    public void setHdop(String hdop) {
        this.hdop = hdop;
    }

    public IofieldsBean getIofields() {
        return iofields;
    }

    public void setIofields(IofieldsBean iofields) {
        this.iofields = iofields;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getImei() {
        return imei;
    }

    public void setImei(long imei) {
        this.imei = imei;
    }

    public int getY_axis() {
        return y_axis;
    }

    public void setY_axis(int y_axis) {
        this.y_axis = y_axis;
    }

    public int getX_axis() {
        return x_axis;
    }

    public void setX_axis(int x_axis) {
        this.x_axis = x_axis;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getIgnition() {
        return ignition;
    }

    public void setIgnition(int ignition) {
        this.ignition = ignition;
    }

    public int getZ_axis() {
        return z_axis;
    }

    public void setZ_axis(int z_axis) {
        this.z_axis = z_axis;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getDate_time_date() {
        return date_time_date;
    }

    public void setDate_time_date(String date_time_date) {
        this.date_time_date = date_time_date;
    }

    /**
     * Has no fields, so every value under "iofields" is dropped during parsing and only an empty
     * holder remains.
     */
    public static class IofieldsBean {
    }
}
