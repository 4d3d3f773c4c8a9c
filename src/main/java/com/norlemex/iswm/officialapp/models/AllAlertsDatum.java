/*
 * Gson builds each alert from the alerts JSON, nested type, parameter and point objects included,
 * while the Parcelable side carries only the eight scalar fields between components. writeToParcel
 * and the Parcel constructor must walk the same fields in the same order, because a Parcel holds
 * no field names. CREATOR calls that constructor when Android unparcels an alert.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An alert raised for a vehicle. Only the plain fields are parceled; alertType,
 * alertParameterJson and alertPoint are null in a copy rebuilt from a Parcel.
 */
public class AllAlertsDatum implements Parcelable {

    /**
     * Boxed types, so a missing or null JSON value stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("alert_type_id")
    @Expose
    private Integer alertTypeId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    @SerializedName("ward_id")
    @Expose
    private Integer wardId;
    @SerializedName("zone_id")
    @Expose
    private Integer zoneId;
    @SerializedName("alert_count")
    @Expose
    private Integer alertCount;
    @SerializedName("imei")
    @Expose
    private String imei;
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

    /**
     * Android finds this static field by name to rebuild alerts from a Parcel; newArray lets array
     * reads create a correctly typed result array.
     */
    public final static Parcelable.Creator<AllAlertsDatum> CREATOR = new Creator<AllAlertsDatum>() {
        public AllAlertsDatum createFromParcel(Parcel in) {
            return new AllAlertsDatum(in);
        }

        public AllAlertsDatum[] newArray(int size) {
            return (new AllAlertsDatum[size]);
        }
    };

    protected AllAlertsDatum(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a null written for a missing
        // field comes back as null and the cast still succeeds.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.alertTypeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.vehicleId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.wardId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.zoneId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.alertCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.imei = ((String) in.readValue((String.class.getClassLoader())));
        this.createdAt = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor for Gson, which then sets the fields by reflection.
     */
    public AllAlertsDatum() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getAlertTypeId() {
        return alertTypeId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public Integer getWardId() {
        return wardId;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public Integer getAlertCount() {
        return alertCount;
    }

    public String getImei() {
        return imei;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public AlertParameterJson getAlertParameterJson() {
        return alertParameterJson;
    }

    public AlertPoint getAlertPoint() {
        return alertPoint;
    }

    /**
     * Same eight fields in the order the Parcel constructor reads them; a new field must go in at
     * the same place in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(alertTypeId);
        dest.writeValue(vehicleId);
        dest.writeValue(wardId);
        dest.writeValue(zoneId);
        dest.writeValue(alertCount);
        dest.writeValue(imei);
        dest.writeValue(createdAt);
    }

    /**
     * 0 means none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Not Parcelable or Serializable, so writeValue could not write it; it is left out of the
     * Parcel together with the other two nested objects.
     */
    public static class AlertType {

        @SerializedName("alert_type_name")
        @Expose
        private String alertTypeName;
        @SerializedName("slug")
        @Expose
        private String slug;

        public String getAlertTypeName() {
            return alertTypeName;
        }

        public String getSlug() {
            return slug;
        }
    }

    /**
     * The measured values behind an alert. Times are in seconds.
     */
    public static class AlertParameterJson {

        /**
         * All fields are boxed, so keys absent from an alert's parameter JSON stay null rather
         * than reading as 0.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("speed")
        @Expose
        private Double speed;
        @SerializedName("speed_unit")
        @Expose
        private String speedUnit;
        /**
         * time is a Double, so fractional seconds come through; limitTime is an Integer, and Gson
         * fails the parse if limit_time holds a fractional number.
         */
        @SerializedName("time")
        @Expose
        private Double time;
        @SerializedName("limit_time")
        @Expose
        private Integer limitTime;
        @SerializedName("lane_no")
        @Expose
        private Integer laneNo;
        @SerializedName("completed_in")
        @Expose
        private Double completedIn;
        @SerializedName("assing_time")
        @Expose
        private Double assingTime;
        @SerializedName("current_lane")
        @Expose
        private String currentLane;
        @SerializedName("distance")
        @Expose
        private Double distance;
        @SerializedName("unit")
        @Expose
        private String unit;

        public String getType() {
            return type;
        }

        public Double getSpeed() {
            return speed;
        }

        public String getSpeedUnit() {
            return speedUnit;
        }

        public Double getTime() {
            return time;
        }

        public Integer getLimitTime() {
            return limitTime;
        }

        public Integer getLaneNo() {
            return laneNo;
        }

        public Double getCompletedIn() {
            return completedIn;
        }

        public Double getAssingTime() {
            return assingTime;
        }

        public String getCurrentLane() {
            return currentLane;
        }

        public Double getDistance() {
            return distance;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * Where the alert was raised: x is the longitude, y the latitude.
     */
    public static class AlertPoint {

        /**
         * Boxed, so an alert point missing a coordinate yields null for it rather than 0.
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

        public Double getY() {
            return y;
        }
    }
}
