/*
 * Holds one region record as it arrives in JSON and lets it travel between Android components as a
 * Parcelable. Gson fills the fields by matching the snake_case keys named in @SerializedName.
 * writeToParcel flattens the fields one by one, and CREATOR rebuilds an instance through the
 * Parcel constructor, which must read them back in exactly the same order. The nested Parents and
 * Pivot objects travel inside the same parcel.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverRegion implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("geofence_id")
    @Expose
    private Integer geofenceId;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("region_code")
    @Expose
    private String regionCode;
    @SerializedName("estimated_population")
    @Expose
    private Integer estimatedPopulation;
    @SerializedName("region_type_id")
    @Expose
    private Integer regionTypeId;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;
    @SerializedName("updated_by")
    @Expose
    private Integer updatedBy;
    /**
     * deletedAt and isActive are typed as Object, so Gson stores whatever JSON value arrives, such
     * as a string, a number, a boolean or null, without failing when the server changes the
     * value's type.
     */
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
    @SerializedName("parents")
    @Expose
    private Parents parents;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    /**
     * Reads the fields in the same order writeToParcel wrote them; swapping or adding a line on
     * only one side shifts every later value, so the casts fail or values land in the wrong field.
     * readValue returns null for a field written as null, so absent JSON values survive the round
     * trip.
     */
    protected DriverRegion(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        regionName = (String) in.readValue(String.class.getClassLoader());
        geofenceId = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        regionCode = (String) in.readValue(String.class.getClassLoader());
        estimatedPopulation = (Integer) in.readValue(Integer.class.getClassLoader());
        regionTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdBy = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedBy = (Integer) in.readValue(Integer.class.getClassLoader());
        deletedAt = in.readValue(Object.class.getClassLoader());
        isActive = in.readValue(Object.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        // The class loader of Parents is passed so Parcel can find its CREATOR when the nested
        // object is Parcelable.
        parents = (Parents) in.readValue(Parents.class.getClassLoader());
        pivot = (Pivot) in.readValue(Pivot.class.getClassLoader());
    }

    /**
     * Declaring the Parcel constructor removes the implicit default, so this one is written out;
     * Gson and code building an instance by hand start from this empty object, with every field
     * null.
     */
    public DriverRegion() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Integer getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(Integer geofenceId) {
        this.geofenceId = geofenceId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public Integer getEstimatedPopulation() {
        return estimatedPopulation;
    }

    public void setEstimatedPopulation(Integer estimatedPopulation) {
        this.estimatedPopulation = estimatedPopulation;
    }

    public Integer getRegionTypeId() {
        return regionTypeId;
    }

    public void setRegionTypeId(Integer regionTypeId) {
        this.regionTypeId = regionTypeId;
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

    public Parents getParents() {
        return parents;
    }

    public void setParents(Parents parents) {
        this.parents = parents;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    /**
     * writeValue writes a type tag before each value, which lets null and the Object fields
     * round-trip. It accepts only types Parcel knows, such as boxed primitives, strings, maps,
     * lists, Parcelable or Serializable, so Parents and Pivot must be one of these or it throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(regionName);
        dest.writeValue(geofenceId);
        dest.writeValue(parentId);
        dest.writeValue(regionCode);
        dest.writeValue(estimatedPopulation);
        dest.writeValue(regionTypeId);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(deletedAt);
        dest.writeValue(isActive);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(parents);
        dest.writeValue(pivot);
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR to rebuild DriverRegion instances, for
     * example from an Intent extra or saved state; newArray lets it build typed arrays of them.
     */
    public static final Parcelable.Creator<DriverRegion> CREATOR = new Parcelable.Creator<DriverRegion>() {
        @Override
        public DriverRegion createFromParcel(Parcel in) {
            return new DriverRegion(in);
        }

        @Override
        public DriverRegion[] newArray(int size) {
            return new DriverRegion[size];
        }
    };
}
