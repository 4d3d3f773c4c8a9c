/*
 * Holds one vehicle record that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. Gson starts from the no-argument constructor and maps each JSON key named in
 * @SerializedName onto its field. The getters and setters read or replace those fields with no
 * checks or copies. writeToParcel and the Parcel constructor form a pair that must stay in step:
 * they carry the fourteen scalar fields, vehicleTypes and employees in one fixed order. The other
 * five fields are not carried, so a copy rebuilt from a parcel has them null.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.allvehicle.Meta;
import com.norlemex.iswm.officialapp.models.defaulterdriver.Pivot______;

import java.util.ArrayList;
import java.util.List;

public class Vehicle implements Parcelable {

    @SerializedName("pivot")
    @Expose
    private Pivot______ pivot;
    /**
     * Filled from the JSON key "__meta__". The field shares its name with its type, and in an
     * expression a bare Meta means this field.
     */
    @SerializedName("__meta__")
    @Expose
    private Meta Meta;
    /**
     * Stays null when the JSON has no employees key, because Gson only assigns keys it finds; the
     * explicit null is the same as Java's default.
     */
    @SerializedName("employees")
    @Expose
    private List<Employee> employees = null;
    @SerializedName("regions")
    @Expose
    private List<Region> regions = null;
    @SerializedName("routes")
    @Expose
    private List<com.norlemex.iswm.officialapp.models.defaulterdriver.Route> routes = null;
    @SerializedName("gps_devices")
    @Expose
    private List<GpsDevice> gpsDevices;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("chassis_no")
    @Expose
    private String chassisNo;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives: null, a String, a Double for
     * any number, a Boolean, or a map or list for nested JSON. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("is_owned")
    @Expose
    private Object isOwned;
    @SerializedName("lease_end_date")
    @Expose
    private Object leaseEndDate;
    @SerializedName("vehicle_type_id")
    @Expose
    private Integer vehicleTypeId;
    @SerializedName("vehicle_make_id")
    @Expose
    private Integer vehicleMakeId;
    @SerializedName("capacity_type_id")
    @Expose
    private Integer capacityTypeId;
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
    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("vehicle_types")
    @Expose
    private VehicleTypesData vehicleTypes;

    /**
     * Gson uses this constructor, so every field whose key is absent from the JSON keeps its null
     * default.
     */
    public Vehicle() {
    }

    public List<Region> getRegions() {
        return regions;
    }

    public List<GpsDevice> getGpsDevices() {
        return gpsDevices;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list show through
     * this object.
     */
    public void setGpsDevices(List<GpsDevice> gpsDevices) {
        this.gpsDevices = gpsDevices;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public List<com.norlemex.iswm.officialapp.models.defaulterdriver.Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<com.norlemex.iswm.officialapp.models.defaulterdriver.Route> routes) {
        this.routes = routes;
    }

    public Pivot______ getPivot() {
        return pivot;
    }

    public void setPivot(Pivot______ pivot) {
        this.pivot = pivot;
    }

    public Meta getMeta() {
        return Meta;
    }

    /**
     * Meta here is the field, because a bare name in an expression resolves to the variable before
     * the type.
     */
    public void setMeta(Meta meta) {
        Meta = meta;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public Object getIsOwned() {
        return isOwned;
    }

    public void setIsOwned(Object isOwned) {
        this.isOwned = isOwned;
    }

    public Object getLeaseEndDate() {
        return leaseEndDate;
    }

    public void setLeaseEndDate(Object leaseEndDate) {
        this.leaseEndDate = leaseEndDate;
    }

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Integer vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Integer getVehicleMakeId() {
        return vehicleMakeId;
    }

    public void setVehicleMakeId(Integer vehicleMakeId) {
        this.vehicleMakeId = vehicleMakeId;
    }

    public Integer getCapacityTypeId() {
        return capacityTypeId;
    }

    public void setCapacityTypeId(Integer capacityTypeId) {
        this.capacityTypeId = capacityTypeId;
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

    public VehicleTypesData getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(VehicleTypesData vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them. Parcel data is positional,
     * so adding, removing or reordering a field on one side only shifts every later value, and the
     * casts then throw ClassCastException or fields get the wrong values.
     */
    protected Vehicle(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        registrationNo = (String) in.readValue(String.class.getClassLoader());
        chassisNo = (String) in.readValue(String.class.getClassLoader());
        isOwned = (Object) in.readValue(Object.class.getClassLoader());
        leaseEndDate = (Object) in.readValue(Object.class.getClassLoader());
        vehicleTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        vehicleMakeId = (Integer) in.readValue(Integer.class.getClassLoader());
        capacityTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdBy = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedBy = (Integer) in.readValue(Integer.class.getClassLoader());
        deletedAt = (Object) in.readValue(Object.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        vehicleTypes = (VehicleTypesData) in.readValue(VehicleTypesData.class.getClassLoader());
        // A fresh list is needed because readList appends into the list it is given. If null was
        // written, readList adds nothing, so a null employees list comes back as an empty one.
        employees = new ArrayList<>();
        in.readList(employees, Employee.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fourteen scalar fields, then vehicleTypes, then employees; pivot, Meta,
        // regions, routes and gpsDevices are not written. writeValue tags each value with its
        // type, so null and the String, Number, Boolean, map or list values Gson puts in the
        // Object fields all round-trip. A value of a type Parcel cannot write makes it throw a
        // RuntimeException.
        dest.writeValue(id);
        dest.writeValue(registrationNo);
        dest.writeValue(chassisNo);
        dest.writeValue(isOwned);
        dest.writeValue(leaseEndDate);
        dest.writeValue(vehicleTypeId);
        dest.writeValue(vehicleMakeId);
        dest.writeValue(capacityTypeId);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(deletedAt);
        dest.writeValue(isActive);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(vehicleTypes);
        // writeList writes each element with writeValue, so every Employee must be a type Parcel
        // can write.
        dest.writeList(employees);
    }

    /**
     * Android looks up this public static field by reflection when it unparcels a Vehicle, which
     * is why the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Vehicle> CREATOR = new Parcelable.Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            // Every slot of the returned array starts null.
            return new Vehicle[size];
        }
    };
}
