/*
 * Vehicle model that Gson fills from JSON and Android passes between components as a Parcelable.
 * Gson maps all six fields, but the parcel carries only the id, the registration number, the GPS
 * devices and the employees. A copy rebuilt through CREATOR therefore has null routes and a null
 * check list. writeToParcel and the Parcel constructor must keep the same field order, because
 * parcel values are read back by position.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.CheckListModel;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Employee;

import java.util.ArrayList;
import java.util.List;

/**
 * One vehicle; check_list is non-empty once its check points were filled. routes and check_list are
 * not parceled.
 */
public class Datum implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    @SerializedName("gps_devices")
    @Expose
    private List<GpsDevice> gpsDevices = null;
    @SerializedName("employees")
    @Expose
    private List<Employee> employees = null;
    @SerializedName("routes")
    @Expose
    private List<Route> routes = null;
    @SerializedName("check_list")
    @Expose
    private List<CheckListModel> checkList = null;

    /**
     * Android looks up this static CREATOR by name to rebuild parceled instances. newArray returns
     * an array of nulls of the given size.
     */
    public final static Creator<Datum> CREATOR = new Creator<Datum>() {

        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        public Datum[] newArray(int size) {
            return (new Datum[size]);
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes: id, registrationNo, gpsDevices, employees.
     * Each list starts as a fresh ArrayList, so after unparceling these two lists are never null.
     */
    protected Datum(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.registrationNo = ((String) in.readValue((String.class.getClassLoader())));
        this.gpsDevices = new ArrayList<>();
        in.readList(this.gpsDevices, (GpsDevice.class.getClassLoader()));
        this.employees = new ArrayList<>();
        in.readList(this.employees, (Employee.class.getClassLoader()));
    }

    /**
     * No-arg constructor used by Gson and for plain creation. It leaves every field null until it
     * is set.
     */
    public Datum() {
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

    public List<GpsDevice> getGpsDevices() {
        return gpsDevices;
    }

    public void setGpsDevices(List<GpsDevice> gpsDevices) {
        this.gpsDevices = gpsDevices;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public List<CheckListModel> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CheckListModel> checkList) {
        this.checkList = checkList;
    }

    /**
     * A new parceled field must be written here and read at the same position in the Parcel
     * constructor. A mismatch shifts every later value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(registrationNo);
        dest.writeList(gpsDevices);
        dest.writeList(employees);
    }

    public int describeContents() {
        return 0;
    }
}
