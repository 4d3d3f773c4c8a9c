/*
 * Holds one fuel station record from JSON, with its contact details, its geometry and a pivot
 * object, and passes it between Android components as a Parcelable. Gson fills the fields from the
 * snake_case keys named in @SerializedName. writeToParcel writes the sixteen fields in a fixed
 * order, and CREATOR hands the parcel to the protected constructor, which must read them back in
 * that same order.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelStation implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("fuel_station_name")
    @Expose
    private String fuelStationName;
    @SerializedName("fuel_station_address")
    @Expose
    private String fuelStationAddress;
    @SerializedName("fuel_station_incharge_name")
    @Expose
    private String fuelStationInchargeName;
    /**
     * Both phone numbers are kept as strings, so leading zeros, spaces or a plus sign stay exactly
     * as sent; either may be null when its key is missing.
     */
    @SerializedName("fuel_station_incharge_phone_no_1")
    @Expose
    private String fuelStationInchargePhoneNo1;
    @SerializedName("fuel_station_incharge_phone_no_2")
    @Expose
    private String fuelStationInchargePhoneNo2;
    @SerializedName("geofence_id")
    @Expose
    private Integer geofenceId;
    @SerializedName("fuel_company_id")
    @Expose
    private Integer fuelCompanyId;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;
    @SerializedName("updated_by")
    @Expose
    private Integer updatedBy;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    /**
     * Order here is the contract with writeToParcel: each readValue consumes the next tagged
     * value, so inserting, removing or reordering a line on one side only shifts every later
     * field. A value written as null comes back as null.
     */
    protected FuelStation(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        fuelStationName = (String) in.readValue(String.class.getClassLoader());
        fuelStationAddress = (String) in.readValue(String.class.getClassLoader());
        fuelStationInchargeName = (String) in.readValue(String.class.getClassLoader());
        fuelStationInchargePhoneNo1 = (String) in.readValue(String.class.getClassLoader());
        fuelStationInchargePhoneNo2 = (String) in.readValue(Object.class.getClassLoader());
        geofenceId = (Integer) in.readValue(Integer.class.getClassLoader());
        fuelCompanyId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdBy = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedBy = (Integer) in.readValue(Integer.class.getClassLoader());
        // deletedAt holds whatever Gson produced for an Object field (a string, a Double, a
        // boolean, a map, a list or null), and readValue returns it under the type tag writeValue
        // gave it.
        deletedAt = in.readValue(Object.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        // Geometry's class loader is passed so Parcel can locate the nested object's CREATOR;
        // Geometry must be a type writeValue accepts, such as Parcelable or Serializable.
        geometry = (Geometry) in.readValue(Geometry.class.getClassLoader());
        pivot = (Pivot) in.readValue(Pivot.class.getClassLoader());
    }

    /**
     * Gives Gson and other callers an empty instance with every field null; declaring the Parcel
     * constructor removed the implicit default, so this one has to be written out.
     */
    public FuelStation() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFuelStationName() {
        return fuelStationName;
    }

    public void setFuelStationName(String fuelStationName) {
        this.fuelStationName = fuelStationName;
    }

    public String getFuelStationAddress() {
        return fuelStationAddress;
    }

    public void setFuelStationAddress(String fuelStationAddress) {
        this.fuelStationAddress = fuelStationAddress;
    }

    public String getFuelStationInchargeName() {
        return fuelStationInchargeName;
    }

    public void setFuelStationInchargeName(String fuelStationInchargeName) {
        this.fuelStationInchargeName = fuelStationInchargeName;
    }

    public String getFuelStationInchargePhoneNo1() {
        return fuelStationInchargePhoneNo1;
    }

    public void setFuelStationInchargePhoneNo1(String fuelStationInchargePhoneNo1) {
        this.fuelStationInchargePhoneNo1 = fuelStationInchargePhoneNo1;
    }

    public String getFuelStationInchargePhoneNo2() {
        return fuelStationInchargePhoneNo2;
    }

    public void setFuelStationInchargePhoneNo2(String fuelStationInchargePhoneNo2) {
        this.fuelStationInchargePhoneNo2 = fuelStationInchargePhoneNo2;
    }

    public Integer getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(Integer geofenceId) {
        this.geofenceId = geofenceId;
    }

    public Integer getFuelCompanyId() {
        return fuelCompanyId;
    }

    public void setFuelCompanyId(Integer fuelCompanyId) {
        this.fuelCompanyId = fuelCompanyId;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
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

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not used, so the
     * same data is written whether or not the object is a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(fuelStationName);
        dest.writeValue(fuelStationAddress);
        dest.writeValue(fuelStationInchargeName);
        dest.writeValue(fuelStationInchargePhoneNo1);
        dest.writeValue(fuelStationInchargePhoneNo2);
        dest.writeValue(geofenceId);
        dest.writeValue(fuelCompanyId);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(deletedAt);
        dest.writeValue(isActive);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(geometry);
        dest.writeValue(pivot);
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator here is the nested Parcelable.Creator, reachable unqualified because this class
     * implements Parcelable; Android reads this field by the name CREATOR to rebuild FuelStation
     * instances, and calls newArray for typed arrays.
     */
    public static final Creator<FuelStation> CREATOR = new Creator<FuelStation>() {
        @Override
        public FuelStation createFromParcel(Parcel in) {
            return new FuelStation(in);
        }

        @Override
        public FuelStation[] newArray(int size) {
            return new FuelStation[size];
        }
    };
}
