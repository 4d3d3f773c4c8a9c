/*
 * Holds one route record parsed from JSON by Gson, including its list of DriverRegion entries, and
 * passes it between Android components as a Parcelable. Gson maps the snake_case keys named in
 * @SerializedName onto the fields. writeToParcel flattens them in a fixed order, and CREATOR calls
 * the Parcel constructor, which reads them back in that same order. The regions list goes through
 * writeList and readList rather than writeValue, so each DriverRegion is written by its own
 * writeToParcel and rebuilt with its own CREATOR.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DriverRoute implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_name")
    @Expose
    private String routeName;
    @SerializedName("route_code")
    @Expose
    private String routeCode;
    /**
     * Like the other boxed fields, this stays null when the JSON omits the key or sends null, so
     * unboxing it needs a null check.
     */
    @SerializedName("estimated_distance")
    @Expose
    private Double estimatedDistance;
    @SerializedName("geofence_id")
    @Expose
    private Integer geofenceId;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;
    @SerializedName("updated_by")
    @Expose
    private Integer updatedBy;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives (a string, a number as Double, an
     * object, an array or null), and writeValue passes it through under its own type tag.
     */
    @SerializedName("avg_time_for_household")
    @Expose
    private Object avgTimeForHousehold;
    @SerializedName("avg_time_for_commercial")
    @Expose
    private Object avgTimeForCommercial;
    /**
     * Starts null, so a route built with the no-argument constructor, or parsed from JSON without
     * a regions key, has no list until one is set.
     */
    @SerializedName("regions")
    @Expose
    private List<DriverRegion> regions = null;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    public DriverRoute() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change on one side has
     * to be mirrored on the other, or later values land in the wrong fields and the casts throw.
     */
    protected DriverRoute(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        routeName = (String) in.readValue(String.class.getClassLoader());
        routeCode = (String) in.readValue(String.class.getClassLoader());
        estimatedDistance = (Double) in.readValue(Double.class.getClassLoader());
        geofenceId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdBy = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedBy = (Integer) in.readValue(Integer.class.getClassLoader());
        deletedAt = in.readValue(Object.class.getClassLoader());
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
        avgTimeForHousehold = in.readValue(Object.class.getClassLoader());
        avgTimeForCommercial = in.readValue(Object.class.getClassLoader());
        // readList fills an existing list, so one has to be there first
        regions = new ArrayList<>();
        // DriverRegion's class loader lets Parcel find that class's CREATOR for each element. If
        // regions was null when written, writeList stores a length of -1 and this leaves the list
        // empty, so a parceled route always comes back with a non-null list.
        in.readList(regions, DriverRegion.class.getClassLoader());
        pivot = (Pivot) in.readValue(Pivot.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public Double getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(Double estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public Integer getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(Integer geofenceId) {
        this.geofenceId = geofenceId;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getAvgTimeForHousehold() {
        return avgTimeForHousehold;
    }

    public void setAvgTimeForHousehold(Object avgTimeForHousehold) {
        this.avgTimeForHousehold = avgTimeForHousehold;
    }

    public Object getAvgTimeForCommercial() {
        return avgTimeForCommercial;
    }

    public void setAvgTimeForCommercial(Object avgTimeForCommercial) {
        this.avgTimeForCommercial = avgTimeForCommercial;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this route.
     */
    public List<DriverRegion> getRegions() {
        return regions;
    }

    public void setRegions(List<DriverRegion> regions) {
        this.regions = regions;
    }


    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(routeName);
        dest.writeValue(routeCode);
        dest.writeValue(estimatedDistance);
        dest.writeValue(geofenceId);
        dest.writeValue(createdBy);
        dest.writeValue(updatedBy);
        dest.writeValue(deletedAt);
        dest.writeValue(isActive);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(avgTimeForHousehold);
        dest.writeValue(avgTimeForCommercial);
        // writeList writes the size and then each element with writeValue; the elements must be
        // Parcelable, as DriverRegion is, and a null list is written as size -1.
        dest.writeList(regions);
        dest.writeValue(pivot);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR when unparceling a DriverRoute, including when one is
     * nested inside another parcel.
     */
    public static final Parcelable.Creator<DriverRoute> CREATOR = new Parcelable.Creator<DriverRoute>() {
        @Override
        public DriverRoute createFromParcel(Parcel in) {
            return new DriverRoute(in);
        }

        @Override
        public DriverRoute[] newArray(int size) {
            return new DriverRoute[size];
        }
    };
}
