/*
 * Maps one JSON object of named readings onto boxed fields through Gson. Each @SerializedName
 * gives the JSON key, and @Expose keeps the field when Gson is built to handle only exposed
 * fields. Every field is a wrapper type, so a key missing from the JSON leaves its field null, and
 * callers must null-check before unboxing. The getters and setters read and write the fields
 * directly, with no conversion or validation.
 */
package com.norlemex.iswm.officialapp.models.livetrackingroutes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IoData {
    /**
     * Numeric readings are typed Double, so a JSON integer such as 5 arrives as 5.0, and a
     * fractional value is kept as it is.
     */
    @SerializedName("hdop")
    @Expose
    private Double hdop;
    @SerializedName("io16")
    @Expose
    private Double io16;
    @SerializedName("io24")
    @Expose
    private Double io24;
    @SerializedName("io68")
    @Expose
    private Double io68;
    @SerializedName("io69")
    @Expose
    private Double io69;
    @SerializedName("pdop")
    @Expose
    private Double pdop;
    @SerializedName("rssi")
    @Expose
    private Double rssi;
    @SerializedName("axisX")
    @Expose
    private Double axisX;
    @SerializedName("axisY")
    @Expose
    private Double axisY;
    @SerializedName("axisZ")
    @Expose
    private Double axisZ;
    @SerializedName("io200")
    @Expose
    private Double io200;
    @SerializedName("power")
    @Expose
    private Double power;
    /**
     * motion and ignition take JSON true or false. The getters return Boolean, so if (getMotion())
     * on an absent key throws NullPointerException during unboxing.
     */
    @SerializedName("motion")
    @Expose
    private Boolean motion;
    @SerializedName("battery")
    @Expose
    private Double battery;
    @SerializedName("ignition")
    @Expose
    private Boolean ignition;
    /**
     * workMode is the only Integer field. A whole JSON number such as 2 maps to 2, while a
     * fractional value like 2.5 makes Gson fail with a JsonSyntaxException rather than truncate
     * it.
     */
    @SerializedName("workMode")
    @Expose
    private Integer workMode;

    public Double getHdop() {
        return hdop;
    }

    public void setHdop(Double hdop) {
        this.hdop = hdop;
    }

    public Double getIo16() {
        return io16;
    }

    public void setIo16(Double io16) {
        this.io16 = io16;
    }

    public Double getIo24() {
        return io24;
    }

    public void setIo24(Double io24) {
        this.io24 = io24;
    }

    public Double getIo68() {
        return io68;
    }

    public void setIo68(Double io68) {
        this.io68 = io68;
    }

    public Double getIo69() {
        return io69;
    }

    public void setIo69(Double io69) {
        this.io69 = io69;
    }

    public Double getPdop() {
        return pdop;
    }

    public void setPdop(Double pdop) {
        this.pdop = pdop;
    }

    public Double getRssi() {
        return rssi;
    }

    public void setRssi(Double rssi) {
        this.rssi = rssi;
    }

    public Double getAxisX() {
        return axisX;
    }

    public void setAxisX(Double axisX) {
        this.axisX = axisX;
    }

    public Double getAxisY() {
        return axisY;
    }

    public void setAxisY(Double axisY) {
        this.axisY = axisY;
    }

    public Double getAxisZ() {
        return axisZ;
    }

    public void setAxisZ(Double axisZ) {
        this.axisZ = axisZ;
    }

    public Double getIo200() {
        return io200;
    }

    public void setIo200(Double io200) {
        this.io200 = io200;
    }

    public Double getPower() {
        return power;
    }

    public void setPower(Double power) {
        this.power = power;
    }

    public Boolean getMotion() {
        return motion;
    }

    public void setMotion(Boolean motion) {
        this.motion = motion;
    }

    public Double getBattery() {
        return battery;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }

    public Boolean getIgnition() {
        return ignition;
    }

    public void setIgnition(Boolean ignition) {
        this.ignition = ignition;
    }

    public Integer getWorkMode() {
        return workMode;
    }

    public void setWorkMode(Integer workMode) {
        this.workMode = workMode;
    }

}
