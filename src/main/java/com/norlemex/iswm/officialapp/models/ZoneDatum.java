/*
 * Gson builds each zone from JSON (region_name, childs, vehicles, fuel_station, parking_lot), and
 * Parcelable lets the whole tree cross Android components. writeToParcel and the Parcel
 * constructor walk the five fields in one fixed order: name, wards, vehicles, fuel stations,
 * parking lots. Adding or moving a field means changing both methods together.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone: its wards (childs), vehicles, fuel stations and parking lots.
 */
public class ZoneDatum implements Parcelable {

    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("childs")
    @Expose
    private List<ZoneWards> childs = null;
    @SerializedName("vehicles")
    @Expose
    private List<Datum> vehicles = null;
    @SerializedName("fuel_station")
    @Expose
    private List<FuelStation> fuelStation = null;
    @SerializedName("parking_lot")
    @Expose
    private List<ParkingLot> parkingLot = null;

    public final static Parcelable.Creator<ZoneDatum> CREATOR = new Creator<ZoneDatum>() {
        public ZoneDatum createFromParcel(Parcel in) {
            return new ZoneDatum(in);
        }

        public ZoneDatum[] newArray(int size) {
            return (new ZoneDatum[size]);
        }
    };

    protected ZoneDatum(Parcel in) {
        // readValue returns null when null was written, so a missing name survives the round trip
        // as null.
        this.regionName = ((String) in.readValue((String.class.getClassLoader())));
        // Each list is created before readList appends into it, so none of the four lists is null
        // after unparceling, even if null was written.
        this.childs = new ArrayList<>();
        in.readList(this.childs, (ZoneWards.class.getClassLoader()));
        this.vehicles = new ArrayList<>();
        in.readList(this.vehicles, (Datum.class.getClassLoader()));
        this.fuelStation = new ArrayList<>();
        in.readList(this.fuelStation, (FuelStation.class.getClassLoader()));
        this.parkingLot = new ArrayList<>();
        in.readList(this.parkingLot, (ParkingLot.class.getClassLoader()));
    }

    public ZoneDatum() {
    }

    public String getRegionName() {
        return regionName;
    }

    public List<ZoneWards> getChilds() {
        return childs;
    }

    public List<Datum> getVehicles() {
        return vehicles;
    }

    public List<FuelStation> getFuelStation() {
        return fuelStation;
    }

    public List<ParkingLot> getParkingLot() {
        return parkingLot;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(regionName);
        // writeList writes each element with writeValue. ZoneWards is Parcelable, and Datum,
        // FuelStation and ParkingLot must also be types a Parcel can carry.
        dest.writeList(childs);
        dest.writeList(vehicles);
        dest.writeList(fuelStation);
        dest.writeList(parkingLot);
    }

    public int describeContents() {
        return 0;
    }
}
