/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance crosses a Parcel as an empty object; StartPoint holds one in its
 * iofields field.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

public class Iofields implements Parcelable
{

    /**
     * Any field added to this class must be written in writeToParcel and read here in the same
     * order.
     */
    protected Iofields(Parcel in) {
    }

    public Iofields() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Iofields> CREATOR = new Creator<Iofields>() {
        @Override
        public Iofields createFromParcel(Parcel in) {
            return new Iofields(in);
        }

        @Override
        public Iofields[] newArray(int size) {
            return new Iofields[size];
        }
    };

}
