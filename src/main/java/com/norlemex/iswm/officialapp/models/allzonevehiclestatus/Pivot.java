/*
 * Holds three nullable integer ids that Gson reads from "employee_id", "vehicle_id" and
 * "shift_id", and lets them pass through an Android Parcel. writeToParcel and the protected Parcel
 * constructor work as a pair. Each field is stored as a presence byte, followed by its int only
 * when present, in one fixed order, so the two methods must always change together.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot implements Parcelable
{

    @SerializedName("employee_id")
    @Expose
    private Integer employeeId;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    @SerializedName("shift_id")
    @Expose
    private Integer shiftId;
    /**
     * Android finds this static field by name when it rebuilds Pivot objects from a Parcel, and
     * createFromParcel hands off to the Parcel constructor.
     */
    public final static Creator<Pivot> CREATOR = new Creator<Pivot>() {


            @SuppressWarnings({
                    "unchecked"
            })
            public Pivot createFromParcel(Parcel in) {
                return new Pivot(in);
            }

            public Pivot[] newArray(int size) {
                return (new Pivot[size]);
            }

    }
            ;

    /**
     * Reads the fields in the same order writeToParcel wrote them. A 0 flag means null and that no
     * int follows, so reading out of order would shift every later value.
     */
    protected Pivot(Parcel in) {
        if (in.readByte() == 0) {
            this.employeeId = null;
        } else {
            this.employeeId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.vehicleId = null;
        } else {
            this.vehicleId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.shiftId = null;
        } else {
            this.shiftId = in.readInt();
        }
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getShiftId() {
        return shiftId;
    }

    public void setShiftId(Integer shiftId) {
        this.shiftId = shiftId;
    }

    /**
     * For example, employeeId 5, vehicleId null and shiftId 7 write 1, 5, 0, 1, 7. A null field
     * writes only its flag, so null survives the round trip instead of turning into 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (employeeId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(employeeId);
        }
        if (vehicleId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(vehicleId);
        }
        if (shiftId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(shiftId);
        }
    }

    public int describeContents() {
        return  0;
    }

}
