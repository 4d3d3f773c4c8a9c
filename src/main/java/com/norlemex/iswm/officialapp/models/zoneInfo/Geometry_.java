/*
 * GeoJSON polygon holding its type string and its coordinates, nested as rings, then points, then
 * coordinate values. It is parcelled in the order type, then coordinates, and the Parcel
 * constructor reads them back in that same order.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON polygon: rings of [lng, lat] points.
 */
public class Geometry_ implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<List<List<Double>>> coordinates = null;

    public final static Creator<Geometry_> CREATOR = new Creator<Geometry_>() {

        public Geometry_ createFromParcel(Parcel in) {
            return new Geometry_(in);
        }

        public Geometry_[] newArray(int size) {
            return (new Geometry_[size]);
        }

    };

    protected Geometry_(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        // readList appends to the list it is given, so a fresh list is needed. A parcel written
        // with null coordinates reads back as an empty list, not as null.
        this.coordinates = new ArrayList<>();
        // writeList writes each element with writeValue, so the nested lists come back as whatever
        // readValue builds: lists for the inner levels and Double for the numbers.
        in.readList(this.coordinates, (List.class.getClassLoader()));
    }

    public Geometry_() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeList(coordinates);
    }

    public int describeContents() {
        return 0;
    }
}
