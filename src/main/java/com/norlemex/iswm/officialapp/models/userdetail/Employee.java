/*
 * Maps the employee behind the signed-in account: identity, two phone numbers and three lists, for
 * regions, departments and designations. The region list uses this package's Region, which has id,
 * name and code but no geometry, unlike the planned-route ward. Gson fills each field from its
 * annotated key; the setters allow building the record by hand.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The employee record of the signed-in user; region holds their zones (or ward for role 8).
 */
public class Employee {

    /**
     * Boxed, so null when the id is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Two separate numbers; either may be null when its key is absent.
     */
    @SerializedName("mobile_no_1")
    @Expose
    private String mobileNo1;
    @SerializedName("mobile_no_2")
    @Expose
    private String mobileNo2;
    /**
     * The = null initialisers on the three lists change nothing; any list missing from the JSON
     * stays null, so check before iterating or indexing.
     */
    @SerializedName("region")
    @Expose
    private List<Region> region = null;
    @SerializedName("department")
    @Expose
    private List<Department> department = null;
    @SerializedName("designation")
    @Expose
    private List<Designation> designation = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo1() {
        return mobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.mobileNo1 = mobileNo1;
    }

    public String getMobileNo2() {
        return mobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        this.mobileNo2 = mobileNo2;
    }

    public List<Region> getRegion() {
        return region;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getRegion.
     */
    public void setRegion(List<Region> region) {
        this.region = region;
    }

    public List<Department> getDepartment() {
        return department;
    }

    public void setDepartment(List<Department> department) {
        this.department = department;
    }

    public List<Designation> getDesignation() {
        return designation;
    }

    public void setDesignation(List<Designation> designation) {
        this.designation = designation;
    }
}
