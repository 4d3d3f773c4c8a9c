/*
 * Holds one IMEI-keyed entry for the live map: vehicle and ward details, the fields of a live
 * alert, a position, optional attached alert and stoppage objects, and the Marker drawn for it. It
 * implements Parcelable, so instances can travel inside Android Parcels. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR rebuilds instances
 * from that stream. Two fields never enter the Parcel, marker and zoneCode, so a restored copy has
 * both as null. All other members are plain getters and setters.
 */
package com.norlemex.iswm.officialapp.models.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;
import com.norlemex.iswm.officialapp.models.AllAlertsDatum;
import com.norlemex.iswm.officialapp.models.AllVehicleAlertsMODEL;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.StoppagePlayBack;

public class ImeiPlottedOnMap implements Parcelable {
    /**
     * Written to the Parcel as one byte, 1 for true and 0 for false, and read back as true for any
     * non-zero byte.
     */
    private boolean isPlotted;
    private String imei;
    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR always has a null marker, even
     * if the source had one.
     */
    private Marker marker;
    private String title;
    /**
     * Parcelled the same way as isPlotted, as a single 1 or 0 byte.
     */
    private boolean isVehicle0rAlerts;
    //vehicle
    private String vehicleId;
    private String vehicleRegNo;
    private String vehicleDriverName;
    private String wardId;
    private String zoneId;
    /**
     * Left out of the Parcel as well, so zoneCode is null after a round trip.
     */
    private String zoneCode;
    private String wardName;
    private String vehicleTypeId;
    private String department;
    private String parkingLotId;
    /**
     * The "" default holds only for objects made with the no-argument constructor. After
     * unparcelling, the field holds whatever was written, including null if it was set to null.
     */
    private String fuelStationId = "";
    private String transferStationId;
    private String tripsToTs;
    private String vehicleDriverPhone;
    private int coveragePercentage;
    private double latitude;
    private double longitude;
    //      Live aleart
    private String alertName = "";
    private String alertSlug = "";
    private String distance = "";
    private String speed = "";
    private String gpsCreatedAt = "";
    private String gpsUpdatedAt = "";
    private String ignition = "";
    private String vehicleType_name = "";

    /**
     * These three are public as well as exposed through getters and setters. Each is written with
     * writeParcelable, so each type must implement Parcelable, and a null value passes through a
     * round trip as null.
     */
    public AllAlertsDatum allAlertsDatum;
    public AllVehicleAlertsMODEL.DataBean allVehicleAlertsMODEL;
    public StoppagePlayBack stoppagePlayBack;

    /**
     * Android finds this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the protected Parcel constructor, and newArray supplies typed arrays for
     * parcelled lists.
     */
    public static final Creator<ImeiPlottedOnMap> CREATOR = new Creator<ImeiPlottedOnMap>() {
        @Override
        public ImeiPlottedOnMap createFromParcel(Parcel in) {
            return new ImeiPlottedOnMap(in);
        }

        @Override
        public ImeiPlottedOnMap[] newArray(int size) {
            return new ImeiPlottedOnMap[size];
        }
    };

    /**
     * Used for normal construction, where the field initializers above set the "" defaults.
     */
    public ImeiPlottedOnMap() {
    }

    /**
     * Reads every parcelled field in exactly the order writeToParcel writes them. Any mismatch
     * shifts each later read onto the wrong value or type. For example, swapping two string reads
     * silently exchanges their contents, while misaligning a readInt corrupts everything after it.
     */
    protected ImeiPlottedOnMap(Parcel in) {
        isPlotted = in.readByte() != 0;
        imei = in.readString();
        title = in.readString();
        isVehicle0rAlerts = in.readByte() != 0;
        vehicleId = in.readString();
        vehicleRegNo = in.readString();
        vehicleDriverName = in.readString();
        wardId = in.readString();
        zoneId = in.readString();
        wardName = in.readString();
        vehicleTypeId = in.readString();
        department = in.readString();
        parkingLotId = in.readString();
        fuelStationId = in.readString();
        transferStationId = in.readString();
        tripsToTs = in.readString();
        vehicleDriverPhone = in.readString();
        coveragePercentage = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Each nested object is read with its own type's class loader, so the concrete Parcelable
        // class can be resolved when it is recreated.
        allAlertsDatum = in.readParcelable(AllAlertsDatum.class.getClassLoader());
        allVehicleAlertsMODEL = in.readParcelable(AllVehicleAlertsMODEL.DataBean.class.getClassLoader());
        stoppagePlayBack = in.readParcelable(StoppagePlayBack.class.getClassLoader());
        alertName = in.readString();
        alertSlug = in.readString();
        distance = in.readString();
        speed = in.readString();
        gpsCreatedAt = in.readString();
        gpsUpdatedAt = in.readString();
        ignition = in.readString();
        vehicleType_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Android Parcels carry no field names, only position. When adding a field, insert its
        // write here and its read in the constructor at the same position.
        dest.writeByte((byte) (isPlotted ? 1 : 0));
        dest.writeString(imei);
        dest.writeString(title);
        dest.writeByte((byte) (isVehicle0rAlerts ? 1 : 0));
        dest.writeString(vehicleId);
        dest.writeString(vehicleRegNo);
        dest.writeString(vehicleDriverName);
        dest.writeString(wardId);
        dest.writeString(zoneId);
        dest.writeString(wardName);
        dest.writeString(vehicleTypeId);
        dest.writeString(department);
        dest.writeString(parkingLotId);
        dest.writeString(fuelStationId);
        dest.writeString(transferStationId);
        dest.writeString(tripsToTs);
        dest.writeString(vehicleDriverPhone);
        // Primitives sit between the strings in the stream. Changing a field's type means changing
        // both the write call here and the matching read call.
        dest.writeInt(coveragePercentage);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The caller's flags pass through to each nested object's own writeToParcel.
        dest.writeParcelable(allAlertsDatum, flags);
        dest.writeParcelable(allVehicleAlertsMODEL, flags);
        dest.writeParcelable(stoppagePlayBack, flags);
        dest.writeString(alertName);
        dest.writeString(alertSlug);
        dest.writeString(distance);
        dest.writeString(speed);
        dest.writeString(gpsCreatedAt);
        dest.writeString(gpsUpdatedAt);
        dest.writeString(ignition);
        dest.writeString(vehicleType_name);
    }

    /**
     * Returns 0 because none of the parcelled contents include file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public StoppagePlayBack getStoppagePlayBack() {
        return stoppagePlayBack;
    }

    public void setStoppagePlayBack(StoppagePlayBack stoppagePlayBack) {
        this.stoppagePlayBack = stoppagePlayBack;
    }

    public boolean isPlotted() {
        return isPlotted;
    }

    public void setPlotted(boolean plotted) {
        isPlotted = plotted;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same static CREATOR instance that Android uses.
     */
    public static Creator<ImeiPlottedOnMap> getCREATOR() {
        return CREATOR;
    }

    public String getVehicleType_name() {
        return vehicleType_name;
    }

    public void setVehicleType_name(String vehicleType_name) {
        this.vehicleType_name = vehicleType_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVehicle0rAlerts() {
        return isVehicle0rAlerts;
    }

    public void setVehicle0rAlerts(boolean vehicle0rAlerts) {
        isVehicle0rAlerts = vehicle0rAlerts;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleRegNo() {
        return vehicleRegNo;
    }

    public void setVehicleRegNo(String vehicleRegNo) {
        this.vehicleRegNo = vehicleRegNo;
    }

    public String getVehicleDriverName() {
        return vehicleDriverName;
    }

    public void setVehicleDriverName(String vehicleDriverName) {
        this.vehicleDriverName = vehicleDriverName;
    }

    public String getWardId() {
        return wardId;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getFuelStationId() {
        return fuelStationId;
    }

    public void setFuelStationId(String fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

    public String getTransferStationId() {
        return transferStationId;
    }

    public void setTransferStationId(String transferStationId) {
        this.transferStationId = transferStationId;
    }

    public String getTripsToTs() {
        return tripsToTs;
    }

    public void setTripsToTs(String tripsToTs) {
        this.tripsToTs = tripsToTs;
    }

    public String getVehicleDriverPhone() {
        return vehicleDriverPhone;
    }

    public void setVehicleDriverPhone(String vehicleDriverPhone) {
        this.vehicleDriverPhone = vehicleDriverPhone;
    }

    public int getCoveragePercentage() {
        return coveragePercentage;
    }

    public void setCoveragePercentage(int coveragePercentage) {
        this.coveragePercentage = coveragePercentage;
    }


    public AllAlertsDatum getAllAlertsDatum() {
        return allAlertsDatum;
    }

    public void setAllAlertsDatum(AllAlertsDatum allAlertsDatum) {
        this.allAlertsDatum = allAlertsDatum;
    }

    public AllVehicleAlertsMODEL.DataBean getAllVehicleAlertsMODEL() {
        return allVehicleAlertsMODEL;
    }

    public void setAllVehicleAlertsMODEL(AllVehicleAlertsMODEL.DataBean allVehicleAlertsMODEL) {
        this.allVehicleAlertsMODEL = allVehicleAlertsMODEL;
    }

    /**
     * May return null, for example on any instance restored from a Parcel.
     */
    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Both coordinates read 0.0 when never set, and a Parcel round trip keeps the stored values
     * exactly.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public String getAlertSlug() {
        return alertSlug;
    }

    public void setAlertSlug(String alertSlug) {
        this.alertSlug = alertSlug;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getGpsCreatedAt() {
        return gpsCreatedAt;
    }

    public void setGpsCreatedAt(String gpsCreatedAt) {
        this.gpsCreatedAt = gpsCreatedAt;
    }

    public String getGpsUpdatedAt() {
        return gpsUpdatedAt;
    }

    public void setGpsUpdatedAt(String gpsUpdatedAt) {
        this.gpsUpdatedAt = gpsUpdatedAt;
    }

    /**
     * The ignition value here is a String and defaults to "", unlike the int ignition field in the
     * GPS log DataBean.
     */
    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }
}
