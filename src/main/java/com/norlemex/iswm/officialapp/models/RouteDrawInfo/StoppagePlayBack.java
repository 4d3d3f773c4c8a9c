/*
 * Groups a StartPointStoppage, an EndPointStoppage and a duration parsed by Gson, and can also
 * hold a map Marker for the stoppage. The two points and the duration pass through an Android
 * Parcel as tagged values, start first, then end, then duration, and the Parcel constructor reads
 * them back in that order.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.EndPoint;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.StartPoint;

public class StoppagePlayBack implements Parcelable {
    /**
     * Not annotated for Gson and not written to the Parcel, so it is null on any object built from
     * JSON or from a Parcel until setMarker is called.
     */
    private Marker marker;

    @SerializedName("startPoint")
    @Expose
    private StartPointStoppage startPoint;
    @SerializedName("endPoint")
    @Expose
    private EndPointStoppage endPoint;
    @SerializedName("duration")
    @Expose
    private Integer duration;

    public Marker getMarker() {
        return marker;
    }


    public void setMarker(Marker marker) {
        this.marker = marker;
    }


    public static final Creator<StoppagePlayBack> CREATOR = new Creator<StoppagePlayBack>() {
        @Override
        public StoppagePlayBack createFromParcel(Parcel in) {
            return new StoppagePlayBack(in);
        }

        @Override
        public StoppagePlayBack[] newArray(int size) {
            return new StoppagePlayBack[size];
        }
    };

    /**
     * Returns the same CREATOR as the static field, for callers that reach it through a method.
     */
    public static Creator<StoppagePlayBack> getCREATOR() {
        return CREATOR;
    }

    protected StoppagePlayBack(Parcel in) {
        // readValue rebuilds the point from the type tag that writeValue stored, using that
        // class's CREATOR; a point written as null comes back as null.
        startPoint = (StartPointStoppage) in.readValue(StartPoint.class.getClassLoader());
        endPoint = (EndPointStoppage) in.readValue(EndPoint.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());

    }

    public StoppagePlayBack() {
    }

    public StartPointStoppage getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(StartPointStoppage startPoint) {
        this.startPoint = startPoint;
    }

    public EndPointStoppage getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(EndPointStoppage endPoint) {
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

    @Override
    public void writeToParcel(Parcel dest, int i) {

        // writeValue writes each point through its own writeToParcel, so the field order inside
        // each point is the one that point's class defines.
        dest.writeValue(startPoint);
        dest.writeValue(endPoint);
        dest.writeValue(duration);
    }

}
