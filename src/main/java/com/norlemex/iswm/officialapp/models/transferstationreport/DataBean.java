/*
 * Holds one transfer station as the filter report lists it; the snake_case fields match the JSON
 * keys, so Gson needs no annotations.
 */
package com.norlemex.iswm.officialapp.models.transferstationreport;

/**
 * One transfer station.
 */
public class DataBean {
    /**
     * Primitive int, so an absent id reads as 0.
     */
    private int id;
    private String transfer_station_name;
    private String alternate_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTransfer_station_name() {
        return transfer_station_name;
    }

    public void setTransfer_station_name(String transfer_station_name) {
        this.transfer_station_name = transfer_station_name;
    }

    public void setAlternate_name(String alternate_name) {
        this.alternate_name = alternate_name;
    }
}
