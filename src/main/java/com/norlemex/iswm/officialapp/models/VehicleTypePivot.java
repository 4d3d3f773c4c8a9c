/*
 * Holds one vehicle type record: its name, flags, audit fields and image and colour strings. Gson
 * fills it from JSON, and Android passes it between components as a Parcelable. Gson starts from
 * the no-argument constructor and maps each @SerializedName key onto the field of the same name.
 * The Parcel constructor and writeToParcel carry all thirteen fields in the same fixed order, so a
 * parcel round trip keeps every value, nulls included.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleTypePivot implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicle_type_name")
    @Expose
    private String vehicle_type_name;
    @SerializedName("partitioned")
    @Expose
    private Boolean partitioned;
    @SerializedName("collection_source_id")
    @Expose
    private Integer collection_source_id;
    /**
     * created_by and updated_by are Strings, so Gson reads a JSON number under these keys as its
     * text; for example, 7 becomes "7".
     */
    @SerializedName("created_by")
    @Expose
    private String created_by;
    @SerializedName("updated_by")
    @Expose
    private String updated_by;
    @SerializedName("deleted_at")
    @Expose
    private String deleted_at;
    @SerializedName("is_active")
    @Expose
    private Boolean is_active;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("type_image")
    @Expose
    private String type_image;
    @SerializedName("icon_color")
    @Expose
    private String icon_color;
    @SerializedName("marker_image")
    @Expose
    private String marker_image;

    /**
     * Gson uses this constructor, so any field whose key is absent from the JSON keeps its null
     * default.
     */
    public VehicleTypePivot() {
    }

    /**
     * Reads the thirteen values in the order writeToParcel writes them. readValue restores each
     * value from the type tag Parcel stored with it, so the class loader passed matters only for
     * Parcelable or Serializable values, not for these Strings, Integers and Booleans.
     */
    protected VehicleTypePivot(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicle_type_name = (String) in.readValue(Integer.class.getClassLoader());
        partitioned = (Boolean) in.readValue(Integer.class.getClassLoader());
        collection_source_id = (Integer) in.readValue(Integer.class.getClassLoader());
        created_by = (String) in.readValue(String.class.getClassLoader());
        updated_by = (String) in.readValue(String.class.getClassLoader());
        deleted_at = (String) in.readValue(String.class.getClassLoader());
        is_active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        created_at = (String) in.readValue(String.class.getClassLoader());
        updated_at = (String) in.readValue(String.class.getClassLoader());
        type_image = (String) in.readValue(String.class.getClassLoader());
        icon_color = (String) in.readValue(String.class.getClassLoader());
        marker_image = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Writes every field, nulls included, since writeValue records null as its own tag. Any field
     * added to the class needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(vehicle_type_name);
        dest.writeValue(partitioned);
        dest.writeValue(collection_source_id);
        dest.writeValue(created_by);
        dest.writeValue(updated_by);
        dest.writeValue(deleted_at);
        dest.writeValue(is_active);
        dest.writeValue(created_at);
        dest.writeValue(updated_at);
        dest.writeValue(type_image);
        dest.writeValue(icon_color);
        dest.writeValue(marker_image);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVehicle_type_name() {
        return vehicle_type_name;
    }

    public void setVehicle_type_name(String vehicle_type_name) {
        this.vehicle_type_name = vehicle_type_name;
    }

    public Boolean getPartitioned() {
        return partitioned;
    }

    public void setPartitioned(Boolean partitioned) {
        this.partitioned = partitioned;
    }

    public Integer getCollection_source_id() {
        return collection_source_id;
    }

    public void setCollection_source_id(Integer collection_source_id) {
        this.collection_source_id = collection_source_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getType_image() {
        return type_image;
    }

    public void setType_image(String type_image) {
        this.type_image = type_image;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getMarker_image() {
        return marker_image;
    }

    public void setMarker_image(String marker_image) {
        this.marker_image = marker_image;
    }

    /**
     * Returns the same instance as CREATOR. The field is declared lower down, but static
     * initialisation finishes before any outside call to a static method runs, so this does not
     * return null.
     */
    public static Parcelable.Creator<VehicleTypePivot> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this public static field by reflection when it unparcels a
     * VehicleTypePivot, hence the suppressed unused warning.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VehicleTypePivot> CREATOR = new Parcelable.Creator<VehicleTypePivot>() {
        @Override
        public VehicleTypePivot createFromParcel(Parcel in) {
            return new VehicleTypePivot(in);
        }

        @Override
        public VehicleTypePivot[] newArray(int size) {
            // Every slot of the returned array starts null.
            return new VehicleTypePivot[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
