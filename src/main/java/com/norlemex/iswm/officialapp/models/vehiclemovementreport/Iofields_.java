/*
 * Parcelable with no fields, used by EndPoint for its iofields value; writeToParcel writes
 * nothing, and this constructor reads nothing back.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

public class Iofields_ implements Parcelable {

    /**
     * Nothing is read here because writeToParcel writes nothing; the two must stay in step if
     * fields are added.
     */
    protected Iofields_(Parcel in) {
    }

    public Iofields_() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * EndPoint's readValue call finds this CREATOR through the class loader to rebuild the object.
     */
    public static final Creator<Iofields_> CREATOR = new Creator<Iofields_>() {
        @Override
        public Iofields_ createFromParcel(Parcel in) {
            return new Iofields_(in);
        }

        @Override
        public Iofields_[] newArray(int size) {
            return new Iofields_[size];
        }
    };

}
