/*
 * Vehicle part of a late-start row, with its registration number and a numeric type id.
 */
package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vehicle {

    @SerializedName("registration_no")
    @Expose
    private String registrationNo;
    /**
     * Boxed Integer, so a missing vehicle_type_id comes back as null rather than 0.
     */
    @SerializedName("vehicle_type_id")
    @Expose
    private Integer vehicleTypeId;

    public String getRegistrationNo() {
        return registrationNo;
    }

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }
}
