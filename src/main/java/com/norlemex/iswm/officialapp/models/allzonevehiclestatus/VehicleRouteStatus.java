/*
 * Route coverage model that Gson reads and Android passes through parcels. It holds one boxed
 * coverage_percentage, written with writeValue and read with readValue, so a null value comes back
 * as null.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleRouteStatus implements Parcelable {

    @SerializedName("coverage_percentage")
    @Expose
    private Integer coveragePercentage;

    /**
     * Android finds this static CREATOR by name when unparceling. newArray returns an array of
     * nulls.
     */
    public final static Creator<VehicleRouteStatus> CREATOR = new Creator<VehicleRouteStatus>() {

        public VehicleRouteStatus createFromParcel(Parcel in) {
            return new VehicleRouteStatus(in);
        }

        public VehicleRouteStatus[] newArray(int size) {
            return (new VehicleRouteStatus[size]);
        }

    };

    protected VehicleRouteStatus(Parcel in) {
        this.coveragePercentage = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public VehicleRouteStatus() {
    }

    public Integer getCoveragePercentage() {
        return coveragePercentage;
    }

    public void setCoveragePercentage(Integer coveragePercentage) {
        this.coveragePercentage = coveragePercentage;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(coveragePercentage);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
