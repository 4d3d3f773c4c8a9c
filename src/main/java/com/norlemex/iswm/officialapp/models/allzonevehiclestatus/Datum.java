/*
 * Vehicle model for the zone status list that also serves as a list row. Gson fills the
 * JSON-mapped fields, while viewType, heading, slug, routeName and distance are set in code.
 * Drivers, GPS devices, regions, sub-regions, routes, current statuses and route coverage are each
 * a list that stays null when its key is missing. A row built in code with only the unmapped
 * fields set has every mapped field null, so a reader should test viewType before touching the
 * vehicle fields.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.VehicleTypePivot;

import java.util.List;

/**
 * One vehicle of the zone; viewType "header" rows (heading, slug) are list headers made by
 * AllVehicleFragment.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * Boxed Integer, so a vehicle without vehicle_type_id gives null, and unboxing that into an
     * int throws NullPointerException.
     */
    @SerializedName("vehicle_type_id")
    @Expose
    private Integer vehicleTypeId;
    /**
     * Maps a single object rather than a list, unlike the other nested fields.
     */
    @SerializedName("vehicle_types")
    @Expose
    private VehicleTypePivot vehicle_types;
    @SerializedName("__meta__")
    @Expose
    private Meta meta;
    @SerializedName("employees")
    @Expose
    private List<Employee> employees = null;
    @SerializedName("gps_devices")
    @Expose
    private List<GpsDevice> gpsDevices = null;
    @SerializedName("regions")
    @Expose
    private List<Region> regions = null;
    @SerializedName("sub_regions")
    @Expose
    private List<SubRegions> subRegions = null;
    @SerializedName("routes")
    @Expose
    private List<Route> routes = null;
    @SerializedName("current_vehicle_statuses")
    @Expose
    private List<CurrentVehicleStatus> currentVehicleStatuses = null;
    @SerializedName("vehicle_route_statuses")
    @Expose
    private List<VehicleRouteStatus> vehicleRouteStatuses = null;
    private String viewType;
    private String heading;
    private String slug;
    private String routeName;
    /**
     * Primitive double, so it is 0.0 until setDistance runs.
     */
    private double distance;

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

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Integer vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public VehicleTypePivot getVehicle_types() {
        return vehicle_types;
    }

    public void setVehicle_types(VehicleTypePivot vehicle_types) {
        this.vehicle_types = vehicle_types;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public List<GpsDevice> getGpsDevices() {
        return gpsDevices;
    }

    public void setGpsDevices(List<GpsDevice> gpsDevices) {
        this.gpsDevices = gpsDevices;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public List<SubRegions> getSubRegions() {
        return subRegions;
    }

    public void setSubRegions(List<SubRegions> subRegions) {
        this.subRegions = subRegions;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public List<CurrentVehicleStatus> getCurrentVehicleStatuses() {
        return currentVehicleStatuses;
    }

    public void setCurrentVehicleStatuses(List<CurrentVehicleStatus> currentVehicleStatuses) {
        this.currentVehicleStatuses = currentVehicleStatuses;
    }

    public List<VehicleRouteStatus> getVehicleRouteStatuses() {
        return vehicleRouteStatuses;
    }

    public void setVehicleRouteStatuses(List<VehicleRouteStatus> vehicleRouteStatuses) {
        this.vehicleRouteStatuses = vehicleRouteStatuses;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns a double while setDistance takes a String, so copying a distance between rows needs
     * String.valueOf(getDistance()).
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Parses the given text, so "2.75" stores 2.75. A null argument throws NullPointerException
     * and text such as "abc" throws NumberFormatException; in both cases the old value stays.
     */
    public void setDistance(String distance) {
        this.distance = Double.parseDouble(distance);
    }
}
