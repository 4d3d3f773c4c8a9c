/*
 * Holds the name of one designation in an employee's designation list, read from the desg_name
 * key.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Designation {

    @SerializedName("desg_name")
    @Expose
    private String desgName;

    public String getDesgName() {
        return desgName;
    }

    public void setDesgName(String desgName) {
        this.desgName = desgName;
    }
}
