/*
 * Empty Parcelable standing for a feature's properties. Nothing is written to or read from the
 * parcel, so parcelling it stores no bytes and unparcelling gives a blank instance.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Properties of a GeometryJson feature; none are read.
 */
public class Properties implements Parcelable {

    public final static Creator<Properties> CREATOR = new Creator<Properties>() {

        public Properties createFromParcel(Parcel in) {
            return new Properties(in);
        }

        public Properties[] newArray(int size) {
            return (new Properties[size]);
        }

    };

    protected Properties(Parcel in) {
    }

    public Properties() {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }
}
