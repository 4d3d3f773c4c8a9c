/*
 * Describes one transfer station of a zone: id, name, address and the Geometry that outlines it on
 * the map. Each field is bound to its JSON key by annotation, so renaming a Java field leaves the
 * mapping intact.
 */
package com.norlemex.iswm.officialapp.models.transferstation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatumTransfer {

    /**
     * Boxed, so a missing id reads as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("transfer_station_name")
    @Expose
    private String transferStationName;
    @SerializedName("transfer_station_address")
    @Expose
    private String transferStationAddress;
    /**
     * The geometry_json inside is a FeatureCollection; a station with no geometry key leaves this
     * null.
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

    public String getTransferStationName() {
        return transferStationName;
    }

    public void setTransferStationName(String transferStationName) {
        this.transferStationName = transferStationName;
    }

    public String getTransferStationAddress() {
        return transferStationAddress;
    }

    public void setTransferStationAddress(String transferStationAddress) {
        this.transferStationAddress = transferStationAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
