/*
 * Holds the dashboard figures: the current shift, route coverage, pending and closed action counts
 * and percentages, and defaulter drivers, as mapped by Gson from JSON keys. Every figure except
 * closedActionCount is kept as a String, so callers receive the text as sent and must parse it
 * before doing arithmetic. The class is Parcelable, and its nested CurrentShift is written and
 * read the same way, so the whole object travels in one Parcel.
 */
package com.norlemex.iswm.officialapp.models.dashboardsocketdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {
    /**
     * Nested shift object, null when the JSON omits it; it is written to the Parcel as a
     * Parcelable value.
     */
    @Expose
    @SerializedName("current_shift")
    private CurrentShift currentShift;
    @Expose
    @SerializedName("route_coverage_percentage")
    private String routeCoveragePercentage;
    /**
     * Kept as a String even though it is a count, unlike closedActionCount below.
     */
    @Expose
    @SerializedName("pending_action_count")
    private String pendingActionCount;
    /**
     * The only numeric figure here; a JSON value that is not a number makes Gson throw a
     * JsonSyntaxException for the whole parse rather than leave this field null.
     */
    @Expose
    @SerializedName("closed_action_count")
    private Integer closedActionCount;
    @Expose
    @SerializedName("pending_action_percentage")
    private String pendingActionPercentage;
    @Expose
    @SerializedName("closed_action_percentage")
    private String closedActionPercentage;
    @Expose
    @SerializedName("defaulter_drivers")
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
     * Reads the seven fields in the order writeToParcel writes them. For example, if
     * routeCoveragePercentage were read first, the CurrentShift stored at position one would be
     * cast to String and throw a ClassCastException.
     */
    protected Data(Parcel in) {
        this.currentShift = ((CurrentShift) in.readValue((CurrentShift.class.getClassLoader())));
        this.routeCoveragePercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.pendingActionCount = ((String) in.readValue((String.class.getClassLoader())));
        this.closedActionCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pendingActionPercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.closedActionPercentage = ((String) in.readValue((String.class.getClassLoader())));
        this.defaulterDrivers = ((String) in.readValue((String.class.getClassLoader())));
    }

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

    public Integer getClosedActionCount() {
        return closedActionCount;
    }

    public void setClosedActionCount(Integer closedActionCount) {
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
     * This order defines the Parcel layout the Parcel constructor relies on; a new field must go
     * at the same position in both places.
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
        return 0;
    }

}
