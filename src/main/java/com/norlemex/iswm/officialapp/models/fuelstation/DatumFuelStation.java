/*
 * Mutable Gson model of one fuel station, holding its id, name, address, two in-charge phone
 * numbers and a Geometry from the zoneInfo package for its position. Each field pairs a getter and
 * a setter with no checks, so values set in code are stored exactly as given, null included.
 */
package com.norlemex.iswm.officialapp.models.fuelstation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.Geometry;

public class DatumFuelStation {

    /**
     * Boxed, so a station without an id key gives null here.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("fuel_station_name")
    @Expose
    private String fuelStationName;
    @SerializedName("fuel_station_address")
    @Expose
    private String fuelStationAddress;
    /**
     * Kept as text, which preserves leading zeros and symbols that a numeric type would drop.
     */
    @SerializedName("fuel_station_incharge_phone_no_1")
    @Expose
    private String fuelStationInchargePhoneNo1;
    /**
     * Read independently of the first number; either can be null when its key is missing.
     */
    @SerializedName("fuel_station_incharge_phone_no_2")
    @Expose
    private String fuelStationInchargePhoneNo2;
    /**
     * Parsed through the zoneInfo Geometry mapping, so its shape follows that class.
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

    public String getFuelStationName() {
        return fuelStationName;
    }

    public void setFuelStationName(String fuelStationName) {
        this.fuelStationName = fuelStationName;
    }

    public String getFuelStationAddress() {
        return fuelStationAddress;
    }

    public void setFuelStationAddress(String fuelStationAddress) {
        this.fuelStationAddress = fuelStationAddress;
    }

    public String getFuelStationInchargePhoneNo1() {
        return fuelStationInchargePhoneNo1;
    }

    public void setFuelStationInchargePhoneNo1(String fuelStationInchargePhoneNo1) {
        this.fuelStationInchargePhoneNo1 = fuelStationInchargePhoneNo1;
    }

    public String getFuelStationInchargePhoneNo2() {
        return fuelStationInchargePhoneNo2;
    }

    public void setFuelStationInchargePhoneNo2(String fuelStationInchargePhoneNo2) {
        this.fuelStationInchargePhoneNo2 = fuelStationInchargePhoneNo2;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
