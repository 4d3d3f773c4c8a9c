/*
 * Dashboard payload that Gson reads from the "data" object. It holds the current shift, route
 * coverage, pending and closed action counts and percentages, and defaulter drivers. Every field
 * except the shift is a String, so callers must parse these values before comparing or computing,
 * and parsing can fail on null or non-numeric text. Parcel support mirrors Dashboard: the fields
 * go out through writeValue and come back through readValue in one fixed order.
 */
package com.norlemex.iswm.officialapp.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable
{

    /**
     * Parcel.writeValue must be able to write this type, for example as a Parcelable or
     * Serializable. If it cannot, writeToParcel throws a RuntimeException whenever this field is
     * non-null.
     */
    @SerializedName("current_shift")
    @Expose
    private CurrentShift currentShift;
    @SerializedName("route_coverage_percentage")
    @Expose
    private String routeCoveragePercentage;
    /**
     * The counts and the percentages are separate strings, and nothing here checks that they agree
     * with each other or that the percentages add up to 100.
     */
    @SerializedName("pending_action_count")
    @Expose
    private String pendingActionCount;
    @SerializedName("closed_action_count")
    @Expose
    private String closedActionCount;
    @SerializedName("pending_action_percentage")
    @Expose
    private String pendingActionPercentage;
    @SerializedName("closed_action_percentage")
    @Expose
    private String closedActionPercentage;
    @SerializedName("defaulter_drivers")
    @Expose
    private String defaulterDrivers;
    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
            ;

    /**
     * Each readValue consumes one tagged entry. A field added or moved here must be added or moved
     * at the same place in writeToParcel, or later fields get the wrong values and the casts can
     * throw ClassCastException.
     */
    protected Data(Parcel in) {
        this.currentShift = ((CurrentShift) in.readValue((CurrentShift.class.getClassLoader())));
        this.routeCoveragePercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.pendingActionCount = ((String) in.readValue((String.class.getClassLoader())));
        this.closedActionCount = ((String) in.readValue((String.class.getClassLoader())));
        this.pendingActionPercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.closedActionPercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.defaulterDrivers = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson can use this no-arg constructor to create instances, and every field starts out null.
     */
    public Data() {
    }

    public CurrentShift getCurrentShift() {
        return currentShift;
    }

    public void setCurrentShift(CurrentShift currentShift) {
        this.currentShift = currentShift;
    }

    public String getRouteCoveragePercentage() {
        return routeCoveragePercentage;
    }

    public void setRouteCoveragePercentage(String routeCoveragePercentage) {
        this.routeCoveragePercentage = routeCoveragePercentage;
    }

    public String getPendingActionCount() {
        return pendingActionCount;
    }

    public void setPendingActionCount(String pendingActionCount) {
        this.pendingActionCount = pendingActionCount;
    }

    public String getClosedActionCount() {
        return closedActionCount;
    }

    public void setClosedActionCount(String closedActionCount) {
        this.closedActionCount = closedActionCount;
    }

    public String getPendingActionPercentage() {
        return pendingActionPercentage;
    }

    public void setPendingActionPercentage(String pendingActionPercentage) {
        this.pendingActionPercentage = pendingActionPercentage;
    }

    public String getClosedActionPercentage() {
        return closedActionPercentage;
    }

    public void setClosedActionPercentage(String closedActionPercentage) {
        this.closedActionPercentage = closedActionPercentage;
    }

    public String getDefaulterDrivers() {
        return defaulterDrivers;
    }

    public void setDefaulterDrivers(String defaulterDrivers) {
        this.defaulterDrivers = defaulterDrivers;
    }

    /**
     * currentShift is written first and nested inside this Parcel. A null String is written as a
     * null tag and reads back as null, not as an empty string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currentShift);
        dest.writeValue(routeCoveragePercentage);
        dest.writeValue(pendingActionCount);
        dest.writeValue(closedActionCount);
        dest.writeValue(pendingActionPercentage);
        dest.writeValue(closedActionPercentage);
        dest.writeValue(defaulterDrivers);
    }

    public int describeContents() {
        return  0;
    }

}
