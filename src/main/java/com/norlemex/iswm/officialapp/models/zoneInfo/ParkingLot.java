/*
 * A parking lot with its id, its name and its Geometry, filled by Gson from the zone data and
 * carried between components as a Parcelable. The Parcel constructor reads id, name and geometry
 * in the same order that writeToParcel writes them. Adding a field means changing both methods in
 * step.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parking lot of the zone.
 */
public class ParkingLot implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("parking_lot_name")
    @Expose
    private String parkingLotName;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public final static Creator<ParkingLot> CREATOR = new Creator<ParkingLot>() {

        public ParkingLot createFromParcel(Parcel in) {
            return new ParkingLot(in);
        }

        public ParkingLot[] newArray(int size) {
            return (new ParkingLot[size]);
        }

    };

    protected ParkingLot(Parcel in) {
        // A null written for the id comes back as null. The cast assumes that writeToParcel stored
        // an Integer at this position.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.parkingLotName = ((String) in.readValue((String.class.getClassLoader())));
        // Geometry is Parcelable, so writeValue also records its class name. readValue then
        // rebuilds it through Geometry.CREATOR, using the class loader given here.
        this.geometry = ((Geometry) in.readValue((Geometry.class.getClassLoader())));
    }

    public ParkingLot() {
    }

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

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(parkingLotName);
        dest.writeValue(geometry);
    }

    public int describeContents() {
        return 0;
    }
}
