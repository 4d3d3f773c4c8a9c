/*
 * Describes one parking lot from the zone parking-lot answer: name, address, contact number and a
 * GeoMetryData with the colour and shape to draw. Field names copy the JSON keys, so each getter
 * and setter pair just passes a value through.
 */
package com.norlemex.iswm.officialapp.models.playback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingData {

    @SerializedName("parking_lot_name")
    @Expose
    private String parking_lot_name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("contact_no")
    @Expose
    private String contact_no;
    /**
     * Nested object; null when the lot comes without geometry, so map code must check it before
     * drawing.
     */
    @SerializedName("geometry")
    @Expose
    private GeoMetryData geometry;

    public String getParking_lot_name() {
        return parking_lot_name;
    }

    public void setParking_lot_name(String parking_lot_name) {
        this.parking_lot_name = parking_lot_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public GeoMetryData getGeometry() {
        return geometry;
    }

    public void setGeometry(GeoMetryData geometry) {
        this.geometry = geometry;
    }
}
