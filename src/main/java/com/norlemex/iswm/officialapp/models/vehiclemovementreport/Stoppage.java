/*
 * Describes one stop in the movement report: two indices, the start and end position records, and
 * a duration, mapped from JSON by Gson and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, and the
 * nested StartPoint and EndPoint go through their own writeToParcel and CREATOR.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stoppage implements Parcelable {

    @SerializedName("startPointIndex")
    @Expose
    private Integer startPointIndex;
    @SerializedName("endPointIndex")
    @Expose
    private Integer endPointIndex;
    /**
     * The two ends use separate classes even though their fields match, so each side is rebuilt by
     * its own CREATOR and holds its own iofields type.
     */
    @SerializedName("startPoint")
    @Expose
    private StartPoint startPoint;
    @SerializedName("endPoint")
    @Expose
    private EndPoint endPoint;
    @SerializedName("duration")
    @Expose
    private Integer duration;

    /**
     * Reads in write order; for startPoint, readValue finds the stored class name and calls
     * StartPoint.CREATOR, which consumes that object's nineteen values before endPoint is read.
     */
    protected Stoppage(Parcel in) {
        startPointIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        endPointIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        startPoint = (StartPoint) in.readValue(StartPoint.class.getClassLoader());
        endPoint = (EndPoint) in.readValue(EndPoint.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Stoppage() {
    }

    public Integer getStartPointIndex() {
        return startPointIndex;
    }

    public void setStartPointIndex(Integer startPointIndex) {
        this.startPointIndex = startPointIndex;
    }

    public Integer getEndPointIndex() {
        return endPointIndex;
    }

    public void setEndPointIndex(Integer endPointIndex) {
        this.endPointIndex = endPointIndex;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public EndPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(EndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a null startPoint or endPoint as a null tag, so a stop that lacks either
     * end still survives a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startPointIndex);
        dest.writeValue(endPointIndex);
        dest.writeValue(startPoint);
        dest.writeValue(endPoint);
        dest.writeValue(duration);
    }

    public static final Creator<Stoppage> CREATOR = new Creator<Stoppage>() {
        @Override
        public Stoppage createFromParcel(Parcel in) {
            return new Stoppage(in);
        }

        @Override
        public Stoppage[] newArray(int size) {
            return new Stoppage[size];
        }
    };

}
