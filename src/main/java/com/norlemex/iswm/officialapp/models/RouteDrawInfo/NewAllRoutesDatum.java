/*
 * Pairs a Coordinates value with a list of LaneModelPlayback lanes, filled by Gson from
 * "coordinates" and "lanes", and passes both through an Android Parcel. writeToParcel writes
 * coordinates before lanes and the Parcel constructor reads them in that order, so the two must
 * change together.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.Coordinates;
import com.norlemex.iswm.officialapp.models.routeData.LaneModelPlayback;

import java.util.List;

public class NewAllRoutesDatum  implements Parcelable  {

    @SerializedName("lanes")
    @Expose
    private List<LaneModelPlayback> lanes = null;
    @SerializedName("coordinates")
    @Expose
    private Coordinates coordinates;

    protected NewAllRoutesDatum(Parcel in) {
        coordinates = in.readParcelable(Coordinates.class.getClassLoader());
        // createTypedArrayList builds each lane with LaneModelPlayback.CREATOR; a list written as
        // null by writeTypedList comes back as null, not as an empty list.
        lanes = in.createTypedArrayList(LaneModelPlayback.CREATOR);
    }

    public static final Creator<NewAllRoutesDatum> CREATOR = new Creator<NewAllRoutesDatum>() {
        @Override
        public NewAllRoutesDatum createFromParcel(Parcel in) {
            return new NewAllRoutesDatum(in);
        }

        @Override
        public NewAllRoutesDatum[] newArray(int size) {
            return new NewAllRoutesDatum[size];
        }
    };

    public List<LaneModelPlayback> getLanes() {
        return lanes;
    }

    public void setLanes(List<LaneModelPlayback> lanes) {
        this.lanes = lanes;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coordinates has to be Parcelable for this call; a null coordinates is written as a null
        // marker and readParcelable returns null for it.
        dest.writeParcelable(coordinates, flags);
        dest.writeTypedList(lanes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
