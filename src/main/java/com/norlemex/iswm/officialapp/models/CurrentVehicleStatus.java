/*
 * Carries a vehicle's route coverage percentage, parsed from JSON by Gson and passed between
 * Android components as a Parcelable. The single field is boxed, so it is null when the JSON omits
 * it, and writeValue and readValue keep that null across a parcel.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle's current status; callers read its route coverage percentage.
 */
public class CurrentVehicleStatus implements Parcelable {

    @SerializedName("coverage_percentage")
    @Expose
    private Double coveragePercentage;

    public final static Parcelable.Creator<CurrentVehicleStatus> CREATOR = new Creator<CurrentVehicleStatus>() {
        public CurrentVehicleStatus createFromParcel(Parcel in) {
            return new CurrentVehicleStatus(in);
        }

        public CurrentVehicleStatus[] newArray(int size) {
            return (new CurrentVehicleStatus[size]);
        }
    };

    protected CurrentVehicleStatus(Parcel in) {
        this.coveragePercentage = ((Double) in.readValue((Double.class.getClassLoader())));
    }

    public CurrentVehicleStatus() {
    }

    /**
     * Null when absent; unboxing it into a double without a check would throw a
     * NullPointerException.
     */
    public Double getCoveragePercentage() {
        return coveragePercentage;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(coveragePercentage);
    }

    public int describeContents() {
        return 0;
    }
}
