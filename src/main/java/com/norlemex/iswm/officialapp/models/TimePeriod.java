/*
 * Implements Parcelable with no state: writeToParcel writes nothing and CREATOR returns a new
 * empty instance, so a round trip through a Parcel always gives a fresh blank object.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The period a movement report covers. No caller reads its keys.
 */
public class TimePeriod implements Parcelable {

    public final static Parcelable.Creator<TimePeriod> CREATOR = new Creator<TimePeriod>() {
        public TimePeriod createFromParcel(Parcel in) {
            return new TimePeriod();
        }

        public TimePeriod[] newArray(int size) {
            return (new TimePeriod[size]);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }
}
