/*
 * Gson fills the two lists from the JSON keys fuel_station and parking_lot, and the Parcelable
 * half lets the object travel between Android components. writeToParcel and the Parcel constructor
 * must handle the lists in the same order, fuel stations first and parking lots second.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent zone of a ward, with the zone's fuel stations and parking lots.
 */
public class Parents implements Parcelable {

    @SerializedName("fuel_station")
    @Expose
    private List<FuelStation> fuelStation = null;
    @SerializedName("parking_lot")
    @Expose
    private List<ParkingLot> parkingLot = null;

    public final static Parcelable.Creator<Parents> CREATOR = new Creator<Parents>() {
        public Parents createFromParcel(Parcel in) {
            return new Parents(in);
        }

        public Parents[] newArray(int size) {
            return (new Parents[size]);
        }
    };

    /**
     * Fresh lists are made before readList appends into them, so an unparceled object never has
     * null lists, even when null lists were written.
     */
    protected Parents(Parcel in) {
        fuelStation = new ArrayList<>();
        in.readList(fuelStation, FuelStation.class.getClassLoader());
        parkingLot = new ArrayList<>();
        in.readList(parkingLot, ParkingLot.class.getClassLoader());
    }

    public Parents() {
    }

    public List<FuelStation> getFuelStation() {
        return fuelStation;
    }

    public List<ParkingLot> getParkingLot() {
        return parkingLot;
    }

    /**
     * Each element is written with Parcel.writeValue, so FuelStation and ParkingLot must be types
     * a Parcel can carry.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(fuelStation);
        dest.writeList(parkingLot);
    }

    public int describeContents() {
        return 0;
    }
}
