/*
 * Carries three nullable ids, vehicle_id, route_id and shift_id, parsed by Gson and sent through
 * an Android Parcel. Each id is written as a presence byte, 0 for null or 1 followed by the int,
 * and read back in the same vehicle, route, shift order.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PivotRoute implements Parcelable {

    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    @SerializedName("route_id")
    @Expose
    private Integer routeId;
    @SerializedName("shift_id")
    @Expose
    private Integer shiftId;

    /**
     * Must mirror writeToParcel: each readByte decides whether an int follows, so reading in
     * another order or skipping a byte shifts every later value. For vehicleId 7, routeId null and
     * shiftId 3 the stream is 1, 7, 0, 1, 3, which reads back as 7, null, 3.
     */
    protected PivotRoute(Parcel in) {
        if (in.readByte() == 0) {
            vehicleId = null;
        } else {
            // Any non-zero byte counts as present; the int read here is boxed into the Integer
            // field.
            vehicleId = in.readInt();
        }
        if (in.readByte() == 0) {
            routeId = null;
        } else {
            routeId = in.readInt();
        }
        if (in.readByte() == 0) {
            shiftId = null;
        } else {
            shiftId = in.readInt();
        }
    }

    public static final Creator<PivotRoute> CREATOR = new Creator<PivotRoute>() {
        @Override
        public PivotRoute createFromParcel(Parcel in) {
            return new PivotRoute(in);
        }

        @Override
        public PivotRoute[] newArray(int size) {
            return new PivotRoute[size];
        }
    };

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getShiftId() {
        return shiftId;
    }

    public void setShiftId(Integer shiftId) {
        this.shiftId = shiftId;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeInt takes a primitive, and unboxing a null Integer would throw, so the null check
        // must come before it.
        if (vehicleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vehicleId);
        }
        if (routeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(routeId);
        }
        if (shiftId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shiftId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
