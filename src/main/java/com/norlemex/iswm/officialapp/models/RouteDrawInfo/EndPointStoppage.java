/*
 * Holds one stoppage end record parsed by Gson from keys such as "datetime", "lat", "lng",
 * "speed", "imei" and "iofields", and lets it be carried through an Android Parcel, as
 * StoppagePlayBack does for its endPoint. Every field is a boxed or object type, so a key missing
 * from the JSON leaves null rather than zero. The Parcel constructor and writeToParcel walk the
 * same seventeen fields in the same order, and a value is read back correctly only when both lists
 * match position by position, so a new field must go in at the same place in both.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.Iofields_;

import java.math.BigInteger;

public class EndPointStoppage implements Parcelable
{

    @SerializedName("datetime")
    @Expose
    private String datetime;
    /**
     * The JSON key starts with "@", which a Java field name cannot, so SerializedName is what maps
     * it to this field.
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
     * Like version, this key carries an "@" prefix; it is kept apart from datetime and
     * dateTimeDate, which come from their own keys.
     */
    @SerializedName("@timestamp")
    @Expose
    private String timestamp;
    /**
     * BigInteger lets Gson parse an imei with more digits than a long can hold; writeValue passes
     * it through the Parcel as a Serializable object.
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
     * Typed as Iofields_, while StartPointStoppage uses Iofields; apart from this type the two
     * stoppage classes have the same fields.
     */
    @SerializedName("iofields")
    @Expose
    private Iofields_ iofields;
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
     * Reads in exactly the order writeToParcel writes, and readValue returns null for entries
     * written as null, so any field may come back null. For a record with lat 12.5 and lng null,
     * writeToParcel writes 12.5 and then a null tag, and this constructor restores lat 12.5 and
     * lng null.
     */
    protected EndPointStoppage(Parcel in) {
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
        // readValue uses the Iofields_ class loader to resolve the stored object's class before
        // the cast to Iofields_ is applied.
        iofields = (Iofields_) in.readValue(Iofields_.class.getClassLoader());
        yAxis = (Integer) in.readValue(Integer.class.getClassLoader());
        odometer = (Integer) in.readValue(Integer.class.getClassLoader());
        dateTimeDate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses a no-argument constructor when one exists, so parsed records start here with every
     * field null before the JSON values are set.
     */
    public EndPointStoppage() {
    }

    /**
     * Lets the platform rebuild an EndPointStoppage, including when StoppagePlayBack reads its
     * endPoint with readValue, which looks up this static CREATOR field.
     */
    public static final Creator<EndPointStoppage> CREATOR = new Creator<EndPointStoppage>() {
        @Override
        public EndPointStoppage createFromParcel(Parcel in) {
            return new EndPointStoppage(in);
        }

        @Override
        public EndPointStoppage[] newArray(int size) {
            return new EndPointStoppage[size];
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
     * Accessors use XAxis, YAxis and ZAxis while the JSON keys are x_axis, y_axis and z_axis;
     * SerializedName ties keys to fields, so renaming accessors does not change parsing.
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

    public Iofields_ getIofields() {
        return iofields;
    }

    public void setIofields(Iofields_ iofields) {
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
     * Writes the seventeen fields in the order the Parcel constructor reads them; flags is not
     * used.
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
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
