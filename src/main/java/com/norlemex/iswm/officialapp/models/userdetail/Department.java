/*
 * Holds the name of one department in an employee's department list, read from dept_name.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Department {

    @SerializedName("dept_name")
    @Expose
    private String deptName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
