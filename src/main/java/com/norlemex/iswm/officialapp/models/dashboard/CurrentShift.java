package com.norlemex.iswm.officialapp.models.dashboard;

import android.os.Parcel;

/**
 * The dashboard's current shift, same JSON as the socket's; its own CREATOR rebuilds this type.
 */
public class CurrentShift
        extends com.norlemex.iswm.officialapp.models.dashboardsocketdata.CurrentShift {

    public final static Creator<CurrentShift> CREATOR = new Creator<CurrentShift>() {

        public CurrentShift createFromParcel(Parcel in) {
            return new CurrentShift(in);
        }

        public CurrentShift[] newArray(int size) {
            return (new CurrentShift[size]);
        }

    };

    protected CurrentShift(Parcel in) {
        super(in);
    }

    public CurrentShift() {
    }
}
