package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The join record ("pivot") of a region, route or fuel station. No caller reads its keys.
 */
public class Pivot implements Parcelable {

    public final static Parcelable.Creator<Pivot> CREATOR = new Creator<Pivot>() {
        public Pivot createFromParcel(Parcel in) {
            return new Pivot();
        }

        public Pivot[] newArray(int size) {
            return (new Pivot[size]);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }
}
