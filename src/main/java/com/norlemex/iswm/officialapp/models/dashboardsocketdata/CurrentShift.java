/*
 * Holds one shift's id, name, start time and end time, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order, because values are read back by position only.
 */
package com.norlemex.iswm.officialapp.models.dashboardsocketdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentShift implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("shift_name")
    private String shiftName;
    /**
     * Start and end times are kept as the raw Strings from JSON; nothing here parses or checks
     * them.
     */
    @Expose
    @SerializedName("shift_time_start")
    private String shiftTimeStart;
    @Expose
    @SerializedName("shift_time_end")
    private String shiftTimeEnd;
    /**
     * Android finds this public static field by its name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public final static Parcelable.Creator<CurrentShift> CREATOR = new Creator<CurrentShift>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CurrentShift createFromParcel(Parcel in) {
            return new CurrentShift(in);
        }

        public CurrentShift[] newArray(int size) {
            return (new CurrentShift[size]);
        }

    }
            ;

    /**
     * Reads id, shiftName, shiftTimeStart, shiftTimeEnd in the exact order writeToParcel wrote
     * them; swapping the last two reads would silently put the end time into the start field. Any
     * field written as null comes back as null.
     */
    protected CurrentShift(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.shiftName = ((String) in.readValue((String.class.getClassLoader())));
        this.shiftTimeStart = ((String) in.readValue((String.class.getClassLoader())));
        this.shiftTimeEnd = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor used when the object is built field by field, such as by Gson.
     */
    public CurrentShift() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getShiftTimeStart() {
        return shiftTimeStart;
    }

    public void setShiftTimeStart(String shiftTimeStart) {
        this.shiftTimeStart = shiftTimeStart;
    }

    public String getShiftTimeEnd() {
        return shiftTimeEnd;
    }

    public void setShiftTimeEnd(String shiftTimeEnd) {
        this.shiftTimeEnd = shiftTimeEnd;
    }

    /**
     * writeValue tags each value with its type, so null and Integer values survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(shiftName);
        dest.writeValue(shiftTimeStart);
        dest.writeValue(shiftTimeEnd);
    }

    public int describeContents() {
        return 0;
    }

}
