/*
 * Mutable Gson model of one parking lot, holding its id, name, address, contact number and a
 * zoneInfo Geometry for its position. Getters return the parsed values and setters overwrite them
 * without checks.
 */
package com.norlemex.iswm.officialapp.models.parkinglot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.Geometry;

public class DatumParkingLot {

    /**
     * Boxed, so it is null when the lot has no id key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("parking_lot_name")
    @Expose
    private String parkingLotName;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Text, so formatting and leading zeros survive as sent.
     */
    @SerializedName("contact_no")
    @Expose
    private String contactNo;
    /**
     * The same Geometry type the fuel station model uses.
     */
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
