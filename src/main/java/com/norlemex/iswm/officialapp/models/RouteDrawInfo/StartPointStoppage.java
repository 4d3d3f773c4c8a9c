/*
 * Holds one stoppage start record parsed by Gson from keys such as "datetime", "lat", "lng",
 * "speed", "imei" and "iofields", and lets it be carried through an Android Parcel, as
 * StoppagePlayBack does for its startPoint. All fields are boxed or object types, so a key absent
 * from the JSON leaves null instead of zero. The Parcel constructor and writeToParcel go through
 * the same seventeen fields in one fixed order; values read back correctly only while both lists
 * line up position by position, so any new field belongs at the same place in both.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.Iofields;

import java.math.BigInteger;

public class StartPointStoppage implements Parcelable
{

    @SerializedName("datetime")
    @Expose
    private String datetime;
    /**
     * The "@" at the start of this JSON key cannot appear in a Java field name, so SerializedName
     * does the mapping.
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
    /**
     * Also "@"-prefixed, and separate from the datetime and dateTimeDate strings, which are filled
     * from their own keys.
     */
    @SerializedName("@timestamp")
    @Expose
    private String timestamp;
    /**
     * Using BigInteger allows an imei longer than a long to be parsed; through the Parcel it
     * travels by writeValue as a Serializable object.
     */
    @SerializedName("imei")
    @Expose
    private BigInteger imei;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("z_axis")
    @Expose
    private Integer zAxis;
    @SerializedName("direction")
    @Expose
    private Integer direction;
    /**
     * Typed as Iofields, whereas EndPointStoppage uses Iofields_; otherwise the two stoppage
     * classes share the same fields.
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
    @SerializedName("date_time_date")
    @Expose
    private String dateTimeDate;

    /**
     * Mirrors writeToParcel field by field, and readValue yields null wherever null was written,
     * so every field may be null afterwards. A record with speed 0 and ignition null writes 0 and
     * a null tag, and comes back with speed 0 and ignition null.
     */
    protected StartPointStoppage(Parcel in) {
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
        lng = (Double) in.readValue(Double.class.getClassLoader());
        zAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        direction = (Integer) in.readValue(Integer.class.getClassLoader());
        // readValue resolves the stored object's class through the Iofields class loader; the cast
        // to Iofields follows.
        iofields = (Iofields) in.readValue(Iofields.class.getClassLoader());
        yAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        odometer = (Integer) in.readValue(Integer.class.getClassLoader());
        dateTimeDate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson calls a no-argument constructor when one exists, so parsed records begin here with all
     * fields null and then receive the JSON values.
     */
    public StartPointStoppage() {
    }

    /**
     * Rebuilds a StartPointStoppage from a Parcel; StoppagePlayBack's readValue of its startPoint
     * reaches this static CREATOR field.
     */
    public static final Creator<StartPointStoppage> CREATOR = new Creator<StartPointStoppage>() {
        @Override
        public StartPointStoppage createFromParcel(Parcel in) {
            return new StartPointStoppage(in);
        }

        @Override
        public StartPointStoppage[] newArray(int size) {
            return new StartPointStoppage[size];
        }
    };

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

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    /**
     * Accessor names say XAxis, YAxis and ZAxis while the keys are x_axis, y_axis and z_axis;
     * parsing follows SerializedName, so accessor names can change without affecting it.
     */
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
     * Writes the seventeen fields in the same order the Parcel constructor reads them; flags is
     * ignored.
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
        dest.writeValue(lng);
        dest.writeValue(zAxis);
        dest.writeValue(direction);
        dest.writeValue(iofields);
        dest.writeValue(yAxis);
        dest.writeValue(odometer);
        dest.writeValue(dateTimeDate);
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
