/*
 * Holds one user entry of the user detail answer: the login username, a mobile number and the
 * nested Employee record.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Separate from the employee's mobile_no_1 and mobile_no_2; nothing here ties them together.
     */
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    /**
     * Null when the employee key is absent, so check before reading regions or names.
     */
    @SerializedName("employee")
    @Expose
    private Employee employee;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
}
