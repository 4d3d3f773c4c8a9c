/*
 * Holds two nullable integer ids that Gson reads from "gps_device_id" and "vehicle_id", and lets
 * them pass through an Android Parcel. It uses the same presence-byte layout as Pivot, but with
 * two fields, so its reader and writer must keep the order gpsDeviceId then vehicleId.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot_ implements Parcelable
{

    @SerializedName("gps_device_id")
    @Expose
    private Integer gpsDeviceId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    public final static Creator<Pivot_> CREATOR = new Creator<Pivot_>() {


            @SuppressWarnings({
                    "unchecked"
            })
            public Pivot_ createFromParcel(Parcel in) {
                return new Pivot_(in);
            }

            public Pivot_[] newArray(int size) {
                return (new Pivot_[size]);
            }

    }
            ;

    /**
     * A 0 flag sets the field to null and consumes no int. Any other flag reads the next int as
     * the value.
     */
    protected Pivot_(Parcel in) {
        if (in.readByte() == 0) {
            this.gpsDeviceId = null;
        } else {
            this.gpsDeviceId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.vehicleId = null;
        } else {
            this.vehicleId = in.readInt();
        }
    }

    public Integer getGpsDeviceId() {
        return gpsDeviceId;
    }

    public void setGpsDeviceId(Integer gpsDeviceId) {
        this.gpsDeviceId = gpsDeviceId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * For example, gpsDeviceId null and vehicleId 12 write 0, 1, 12. The constructor reads exactly
     * those three entries back in order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (gpsDeviceId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(gpsDeviceId);
        }
        if (vehicleId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(vehicleId);
        }
    }

    public int describeContents() {
        return  0;
    }

}
