/*
 * Top of the zone tree: Gson fills success and a list of ZoneDatum. The Parcelable methods pass
 * the same two fields in the same order, success first and data second, down through ZoneDatum's
 * own parcel code.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of regions/{zone}, all_vehicle_by_zone/{zone} and ward_vehicle_shift/{ward}: the zone
 * with its wards, vehicles and stations.
 */
public class ZoneInfo implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<ZoneDatum> data = null;

    public final static Parcelable.Creator<ZoneInfo> CREATOR = new Creator<ZoneInfo>() {
        public ZoneInfo createFromParcel(Parcel in) {
            return new ZoneInfo(in);
        }

        public ZoneInfo[] newArray(int size) {
            return (new ZoneInfo[size]);
        }
    };

    protected ZoneInfo(Parcel in) {
        // readValue gives back the boxed Boolean, including null when success was missing.
        this.success = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // A fresh list is made before readList, so data is never null after unparceling.
        this.data = new ArrayList<>();
        in.readList(this.data, (ZoneDatum.class.getClassLoader()));
    }

    public ZoneInfo() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<ZoneDatum> getData() {
        return data;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeList(data);
    }

    public int describeContents() {
        return 0;
    }
}
