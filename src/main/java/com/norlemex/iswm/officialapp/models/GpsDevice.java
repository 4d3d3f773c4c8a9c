/*
 * Carries a vehicle's GPS device number and its pivot record, parsed from JSON by Gson and
 * parceled between Android components. Both values go through writeValue, and the Parcel
 * constructor reads them back in the same order, device number first and then the pivot, loaded
 * with Pivot_'s class loader.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Pivot_;

/**
 * The GPS device fitted to a vehicle; pivot links the device to the vehicle.
 */
public class GpsDevice implements Parcelable {

    /**
     * Kept as text, so long digit runs and leading zeros survive without numeric overflow.
     */
    @SerializedName("imei_no")
    @Expose
    private String imeiNo;
    @SerializedName("pivot")
    @Expose
    private Pivot_ pivot;

    public final static Parcelable.Creator<GpsDevice> CREATOR = new Creator<GpsDevice>() {
        public GpsDevice createFromParcel(Parcel in) {
            return new GpsDevice(in);
        }

        public GpsDevice[] newArray(int size) {
            return (new GpsDevice[size]);
        }
    };

    protected GpsDevice(Parcel in) {
        this.imeiNo = ((String) in.readValue((String.class.getClassLoader())));
        this.pivot = ((Pivot_) in.readValue((Pivot_.class.getClassLoader())));
    }

    public GpsDevice() {
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public Pivot_ getPivot() {
        return pivot;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imeiNo);
        dest.writeValue(pivot);
    }

    public int describeContents() {
        return 0;
    }
}
