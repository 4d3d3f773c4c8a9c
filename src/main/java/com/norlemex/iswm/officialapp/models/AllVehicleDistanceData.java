package com.norlemex.iswm.officialapp.models;

/**
 * Distance covered by one vehicle (id) with the given GPS device, as text.
 */
public class AllVehicleDistanceData {

    private int id;
    private String imei;
    private String total_distance;

    public int getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getTotal_distance() {
        return total_distance;
    }
}
