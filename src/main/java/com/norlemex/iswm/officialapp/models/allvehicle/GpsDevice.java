/*
 * GPS device model that Gson reads and Android passes through parcels, holding an IMEI and a list
 * of readings. writeToParcel writes imeiNo and then gpsdatum, and the protected Parcel constructor
 * reads them back in that order. The allzonevehiclestatus GpsDevice subclass calls that
 * constructor from its own CREATOR, so changing the order here changes both types.
 */
package com.norlemex.iswm.officialapp.models.allvehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A vehicle's GPS device, with its latest readings.
 */
public class GpsDevice implements Parcelable {

    @SerializedName("imei_no")
    @Expose
    private String imeiNo;
    @SerializedName("gpsdatum")
    @Expose
    private List<Gpsdatum> gpsdatum = null;

    public final static Creator<GpsDevice> CREATOR = new Creator<GpsDevice>() {

        public GpsDevice createFromParcel(Parcel in) {
            return new GpsDevice(in);
        }

        public GpsDevice[] newArray(int size) {
            return (new GpsDevice[size]);
        }

    };

    protected GpsDevice(Parcel in) {
        this.imeiNo = ((String) in.readValue((String.class.getClassLoader())));
        // A new list is created before reading, so an unparceled device always has a non-null
        // gpsdatum list.
        this.gpsdatum = new ArrayList<>();
        in.readList(this.gpsdatum, (Gpsdatum.class.getClassLoader()));
    }

    public GpsDevice() {
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public List<Gpsdatum> getGpsdatum() {
        return gpsdatum;
    }

    public void setGpsdatum(List<Gpsdatum> gpsdatum) {
        this.gpsdatum = gpsdatum;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imeiNo);
        dest.writeList(gpsdatum);
    }

    public int describeContents() {
        return 0;
    }
}
