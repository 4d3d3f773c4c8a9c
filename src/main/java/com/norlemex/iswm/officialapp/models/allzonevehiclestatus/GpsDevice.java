package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import android.os.Parcel;

/**
 * Same JSON as the all-vehicle GPS device (imei_no, gpsdatum); its own CREATOR rebuilds this type.
 */
public class GpsDevice extends com.norlemex.iswm.officialapp.models.allvehicle.GpsDevice {

    public final static Creator<GpsDevice> CREATOR = new Creator<GpsDevice>() {

        public GpsDevice createFromParcel(Parcel in) {
            return new GpsDevice(in);
        }

        public GpsDevice[] newArray(int size) {
            return (new GpsDevice[size]);
        }

    };

    protected GpsDevice(Parcel in) {
        super(in);
    }

    public GpsDevice() {
    }
}
