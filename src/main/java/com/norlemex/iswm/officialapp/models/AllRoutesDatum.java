/*
 * Gson fills each route from JSON, after which the app sets percentage; the whole route, nested
 * wards and vehicles included, can then travel through Parcels. The Parcel constructor reads
 * exactly what writeToParcel writes, in the same order, and RouteRegion extends that chain by
 * running DriverRegion's part first.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A route of the zone with its path, wards and vehicles. percentage is the coverage the routes
 * screen shows, filled in by the app.
 */
public class AllRoutesDatum implements Parcelable {

    @SerializedName("estimated_distance")
    @Expose
    private Double estimatedDistance;
    @SerializedName("coordinates")
    @Expose
    private Coordinates coordinates;
    @SerializedName("regions")
    @Expose
    private List<RouteRegion> regions = null;
    @SerializedName("vehicles")
    @Expose
    private List<VehicleDetails> vehicles = null;
    /**
     * transient, so Gson neither reads nor writes it, yet it is parceled, so a parceled copy keeps
     * the value the app set.
     */
    private transient String percentage;

    public final static Parcelable.Creator<AllRoutesDatum> CREATOR = new Creator<AllRoutesDatum>() {
        public AllRoutesDatum createFromParcel(Parcel in) {
            return new AllRoutesDatum(in);
        }

        public AllRoutesDatum[] newArray(int size) {
            return (new AllRoutesDatum[size]);
        }
    };

    protected AllRoutesDatum(Parcel in) {
        this.estimatedDistance = ((Double) in.readValue((Double.class.getClassLoader())));
        // writeValue and readValue need Coordinates to be a type Parcel can handle, such as a
        // Parcelable; any other type throws when the route is written.
        this.coordinates = ((Coordinates) in.readValue((Coordinates.class.getClassLoader())));
        // readList appends into an existing list, so a fresh ArrayList comes first; a route
        // parceled with a null list comes back with an empty one.
        this.regions = new ArrayList<>();
        in.readList(this.regions, (RouteRegion.class.getClassLoader()));
        this.vehicles = new ArrayList<>();
        in.readList(this.vehicles, (VehicleDetails.class.getClassLoader()));
        this.percentage = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AllRoutesDatum() {
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(Double estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public List<RouteRegion> getRegions() {
        return regions;
    }

    public List<VehicleDetails> getVehicles() {
        return vehicles;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(estimatedDistance);
        dest.writeValue(coordinates);
        dest.writeList(regions);
        dest.writeList(vehicles);
        dest.writeValue(percentage);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The ward a route lies in: a DriverRegion with the ward's area and transfer stations.
     */
    public static class RouteRegion extends DriverRegion {

        @SerializedName("geometry")
        @Expose
        private Geometry geometry;
        @SerializedName("transfer_stations")
        @Expose
        private List<ZoneWards.TransferStation> transferStations = null;

        /**
         * writeValue records the object's class name and readValue looks up CREATOR on that class,
         * so wards come back as RouteRegion, not as DriverRegion.
         */
        public static final Parcelable.Creator<RouteRegion> CREATOR = new Parcelable.Creator<RouteRegion>() {
            public RouteRegion createFromParcel(Parcel in) {
                return new RouteRegion(in);
            }

            public RouteRegion[] newArray(int size) {
                return (new RouteRegion[size]);
            }
        };

        protected RouteRegion(Parcel in) {
            // super(in) must run first, matching writeToParcel, which writes DriverRegion's fields
            // before geometry and transferStations.
            super(in);
            this.geometry = ((Geometry) in.readValue((Geometry.class.getClassLoader())));
            this.transferStations = new ArrayList<>();
            in.readList(this.transferStations, (ZoneWards.TransferStation.class.getClassLoader()));
        }

        public RouteRegion() {
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public List<ZoneWards.TransferStation> getTransferStations() {
            return transferStations;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(geometry);
            dest.writeList(transferStations);
        }
    }
}
