/*
 * Top-level wrapper of a dashboard socket message: JSON key "t" holds an integer type and "d"
 * holds the D payload, which in turn holds Data and then CurrentShift. Because every level is
 * Parcelable, the whole nested tree can travel in one Parcel.
 */
package com.norlemex.iswm.officialapp.models.dashboardsocketdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardSocketData implements Parcelable {

    @Expose
    @SerializedName("t")
    private Integer type;
    @Expose
    @SerializedName("d")
    private D payload;
    public final static Parcelable.Creator<DashboardSocketData> CREATOR = new Creator<DashboardSocketData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public DashboardSocketData createFromParcel(Parcel in) {
            return new DashboardSocketData(in);
        }

        public DashboardSocketData[] newArray(int size) {
            return (new DashboardSocketData[size]);
        }

    }
            ;

    /**
     * Reads type and then payload, the order writeToParcel uses; payload is rebuilt through D's
     * CREATOR, located via D's class loader.
     */
    protected DashboardSocketData(Parcel in) {
        this.type = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.payload = ((D) in.readValue((D.class.getClassLoader())));
    }

    public DashboardSocketData() {
    }

    /**
     * The accessors are named after the JSON keys t and d, not after the fields type and payload.
     */
    public Integer getT() {
        return type;
    }

    public void setT(Integer type) {
        this.type = type;
    }

    public D getD() {
        return payload;
    }

    public void setD(D payload) {
        this.payload = payload;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(payload);
    }

    public int describeContents() {
        return 0;
    }

}
