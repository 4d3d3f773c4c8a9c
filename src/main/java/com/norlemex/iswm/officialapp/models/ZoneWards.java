/*
 * Gson fills each ward from a zone's childs list, including the nested Route and TransferStation
 * entries. Each of the three classes parcels its own fields, so a ZoneWards can travel inside
 * ZoneDatum. The parcel code writes and reads in one fixed order: id, region_name, region_code,
 * geometry, routes, transfer stations. Route and TransferStation follow the same rule with their
 * own fields. Only the five transient fields are also skipped by Gson by default, so they get
 * values only through their setters.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A ward of the zone: its area, routes and transfer stations. The transient fields hold the zone
 * summary that the zone screen shows in its first row; they are not parceled.
 */
public class ZoneWards implements Parcelable {

    /**
     * Boxed, so it is null when the JSON has no id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region_name")
    @Expose
    private String regionName;
    @SerializedName("region_code")
    @Expose
    private String regionCode;
    /**
     * Geometry goes through writeValue and readValue, so it must be a type a Parcel can carry; a
     * null geometry comes back null.
     */
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("routes")
    @Expose
    private List<Route> routes = null;
    @SerializedName("transfer_station")
    @Expose
    private List<TransferStation> transferStation = null;
    /**
     * fuelStation and parkingLot are text here, unlike the lists on ZoneDatum.
     */
    private transient String fuelStation;
    private transient String parkingLot;
    /**
     * The counts are primitives, so a ward that never had them set, or that came out of a Parcel,
     * reports 0.
     */
    private transient int routesCount;
    private transient int driverCount;
    private transient int tsCount;

    public final static Parcelable.Creator<ZoneWards> CREATOR = new Creator<ZoneWards>() {
        public ZoneWards createFromParcel(Parcel in) {
            return new ZoneWards(in);
        }

        public ZoneWards[] newArray(int size) {
            return (new ZoneWards[size]);
        }
    };

    protected ZoneWards(Parcel in) {
        // The cast relies on id having been written with writeValue as an Integer; a null id reads
        // back as null.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.regionName = ((String) in.readValue((String.class.getClassLoader())));
        this.regionCode = ((String) in.readValue((String.class.getClassLoader())));
        this.geometry = ((Geometry) in.readValue((Geometry.class.getClassLoader())));
        // Each list is created before readList fills it, so routes and transferStation are
        // non-null after unparceling even if null was written.
        this.routes = new ArrayList<>();
        in.readList(this.routes, (Route.class.getClassLoader()));
        this.transferStation = new ArrayList<>();
        in.readList(this.transferStation, (TransferStation.class.getClassLoader()));
    }

    public ZoneWards() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public List<TransferStation> getTransferStation() {
        return transferStation;
    }

    public String getFuelStation() {
        return fuelStation;
    }

    public void setFuelStation(String fuelStation) {
        this.fuelStation = fuelStation;
    }

    public String getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(String parkingLot) {
        this.parkingLot = parkingLot;
    }

    public int getRoutesCount() {
        return routesCount;
    }

    public void setRoutesCount(int routesCount) {
        this.routesCount = routesCount;
    }

    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }

    public int getTsCount() {
        return tsCount;
    }

    public void setTsCount(int tsCount) {
        this.tsCount = tsCount;
    }

    /**
     * Must mirror the Parcel constructor step for step. A write inserted here without the matching
     * read shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(regionName);
        dest.writeValue(regionCode);
        dest.writeValue(geometry);
        dest.writeList(routes);
        dest.writeList(transferStation);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A route of the ward and its drawn path.
     */
    public static class Route implements Parcelable {

        @SerializedName("route_name")
        @Expose
        private String routeName;
        /**
         * Unlike the ward's Geometry, a route's path is a Coordinates value, so the two are read
         * through different types.
         */
        @SerializedName("geometry")
        @Expose
        private Coordinates geometry;

        /**
         * The ward's readList finds this CREATOR through the Route class loader when it rebuilds
         * the routes list.
         */
        public final static Parcelable.Creator<Route> CREATOR = new Creator<Route>() {
            public Route createFromParcel(Parcel in) {
                return new Route(in);
            }

            public Route[] newArray(int size) {
                return (new Route[size]);
            }
        };

        /**
         * Reads the name, then the path, the same order writeToParcel uses.
         */
        protected Route(Parcel in) {
            this.routeName = ((String) in.readValue((String.class.getClassLoader())));
            this.geometry = ((Coordinates) in.readValue((Coordinates.class.getClassLoader())));
        }

        public Route() {
        }

        public String getRouteName() {
            return routeName;
        }

        public Coordinates getGeometry() {
            return geometry;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(routeName);
            dest.writeValue(geometry);
        }

        public int describeContents() {
            return 0;
        }
    }

    /**
     * A transfer station serving the ward, and its drawn area.
     */
    public static class TransferStation implements Parcelable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("transfer_station_name")
        @Expose
        private String transferStationName;
        /**
         * Parceled with writeValue like the ward's geometry, so null survives the trip.
         */
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public final static Parcelable.Creator<TransferStation> CREATOR = new Creator<TransferStation>() {
            public TransferStation createFromParcel(Parcel in) {
                return new TransferStation(in);
            }

            public TransferStation[] newArray(int size) {
                return (new TransferStation[size]);
            }
        };

        /**
         * Reads id, name and geometry in the order writeToParcel writes them. Swapping two reads
         * would make the casts fail at run time, for example an Integer cast to String.
         */
        protected TransferStation(Parcel in) {
            this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.transferStationName = ((String) in.readValue((String.class.getClassLoader())));
            this.geometry = ((Geometry) in.readValue((Geometry.class.getClassLoader())));
        }

        public TransferStation() {
        }

        public Integer getId() {
            return id;
        }

        public String getTransferStationName() {
            return transferStationName;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeValue(transferStationName);
            dest.writeValue(geometry);
        }

        public int describeContents() {
            return 0;
        }
    }
}
