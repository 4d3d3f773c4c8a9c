/*
 * Holds one vehicle record together with its GPS devices, employees, current statuses, route
 * statuses and routes. Gson fills it from JSON, and Android passes it between components as a
 * Parcelable. Gson starts from the no-argument constructor and maps each @SerializedName key onto
 * its field. The accessors read or replace fields with no checks or copies. The Parcel constructor
 * and writeToParcel must move the same values in the same order, fourteen scalar fields first and
 * then the five lists. Meta is not written, so it is null in any copy rebuilt from a parcel.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.allvehicle.Meta;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.VehicleRouteStatus;

import java.util.ArrayList;
import java.util.List;

public class VehicleDetails implements Parcelable {

    /**
     * Filled from the JSON key "__meta__"; in expressions a bare Meta means this field, not its
     * type.
     */
    @SerializedName("__meta__")
    @Expose
    private Meta Meta;
    @SerializedName("gps_devices")
    @Expose
    private List<GpsDevice> gpsDevices = null;

    @SerializedName("employees")
    @Expose
    private List<Employee> employees = null;

    /**
     * Null until Gson finds the key in the JSON. It is never null after a parcel round trip, since
     * the Parcel constructor always creates the list.
     */
    @SerializedName("current_vehicle_statuses")
    @Expose
    private List<CurrentVehicleStatus> currentVehicleStatuses = null;

    @SerializedName("vehicle_route_statuses")
    @Expose
    private List<VehicleRouteStatus> vehicle_route_statuses = null;

    @SerializedName("routes")
    @Expose
    private List<DriverRoute> routes = null;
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
     * any number, a Boolean, or a map or list for nested JSON. Check the runtime type before
     * casting.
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
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;


    /**
     * Gson uses this constructor, so any field whose key is missing from the JSON stays null.
     */
    public VehicleDetails() {
    }

    public Meta getMeta() {
        return Meta;
    }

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

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public List<DriverRoute> getRoutes() {
        return routes;
    }

    /**
     * Keeps the caller's list reference, not a copy; changes the caller makes afterwards are
     * visible here.
     */
    public void setRoutes(List<DriverRoute> routes) {
        this.routes = routes;
    }

    public List<GpsDevice> getGpsDevices() {
        return gpsDevices;
    }

    public void setGpsDevices(List<GpsDevice> gpsDevices) {
        this.gpsDevices = gpsDevices;
    }
    public List<CurrentVehicleStatus> getCurrentVehicleStatuses() {
        return currentVehicleStatuses;
    }

    public void setCurrentVehicleStatuses(List<CurrentVehicleStatus> currentVehicleStatuses) {
        this.currentVehicleStatuses = currentVehicleStatuses;
    }
    public List<VehicleRouteStatus> getVehicle_route_statuses() {
        return vehicle_route_statuses;
    }

    public void setVehicle_route_statuses(List<VehicleRouteStatus> vehicle_route_statuses) {
        this.vehicle_route_statuses = vehicle_route_statuses;
    }


    /**
     * Parcel data is positional, so each read here must match the write at the same position in
     * writeToParcel. For example, moving chassisNo before registrationNo on one side only swaps
     * the two strings silently, while moving isActive would make its Boolean cast fail.
     */
    protected VehicleDetails(Parcel in) {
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
        // All five lists are created before the first readList because readList fills a list it is
        // given rather than returning one. A list written as null therefore comes back empty
        // instead of null.
        employees = new ArrayList<>();
        routes = new ArrayList<>();
        gpsDevices = new ArrayList<>();
        currentVehicleStatuses = new ArrayList<>();
        vehicle_route_statuses = new ArrayList<>();
        // These five reads must keep the order of the five writeList calls: employees, routes,
        // gpsDevices, currentVehicleStatuses, vehicle_route_statuses. Reading them in another
        // order would put elements of one type into a list declared for another, which fails only
        // later when an element is used.
        in.readList(employees, Employee.class.getClassLoader());
        in.readList(routes, DriverRoute.class.getClassLoader());
        in.readList(gpsDevices, GpsDevice.class.getClassLoader());
        in.readList(currentVehicleStatuses, CurrentVehicleStatus.class.getClassLoader());
        in.readList(vehicle_route_statuses, VehicleRouteStatus.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nulls and the String, Number, Boolean, map
        // or list values Gson puts in the Object fields all survive the round trip.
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
        // writeList records the size, or -1 for null, then writes each element with writeValue.
        // Every element must therefore be a type Parcel can write, such as a Parcelable, or the
        // write throws a RuntimeException.
        dest.writeList(employees);
        dest.writeList(routes);
        dest.writeList(gpsDevices);
        dest.writeList(currentVehicleStatuses);
        dest.writeList(vehicle_route_statuses);
    }

    /**
     * Android looks up this public static field by reflection when it unparcels a VehicleDetails,
     * hence the suppressed unused warning.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VehicleDetails> CREATOR = new Parcelable.Creator<VehicleDetails>() {
        @Override
        public VehicleDetails createFromParcel(Parcel in) {
            return new VehicleDetails(in);
        }

        @Override
        public VehicleDetails[] newArray(int size) {
            // Every slot of the returned array starts null.
            return new VehicleDetails[size];
        }
    };
}
