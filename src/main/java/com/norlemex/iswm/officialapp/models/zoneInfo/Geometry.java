/*
 * Holds the fill and border colour strings and the GeometryJson shape of a station or parking lot.
 * Gson fills it, and it can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the three fields in the same order: fill colour, then
 * border colour, then shape. Reading them in any other order would put the values in the wrong
 * fields.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Colours and shape (a GeoJSON Feature) of a station or parking lot.
 */
public class Geometry implements Parcelable {

    @SerializedName("geometry_fill_color")
    @Expose
    private String geometryFillColor;
    @SerializedName("geometry_border_color")
    @Expose
    private String geometryBorderColor;
    @SerializedName("geometry_json")
    @Expose
    private GeometryJson geometryJson;

    /**
     * Parcel rebuilds instances through this public static field, which Android requires of every
     * Parcelable.
     */
    public final static Creator<Geometry> CREATOR = new Creator<Geometry>() {

        public Geometry createFromParcel(Parcel in) {
            return new Geometry(in);
        }

        public Geometry[] newArray(int size) {
            return (new Geometry[size]);
        }

    };

    protected Geometry(Parcel in) {
        // readValue gives null back when null was written, so a missing colour stays null after a
        // round trip.
        this.geometryFillColor = ((String) in.readValue((String.class.getClassLoader())));
        this.geometryBorderColor = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue only accepts types that Parcel can encode, such as a Parcelable or a
        // Serializable, so GeometryJson must be one of these for writeToParcel to succeed.
        this.geometryJson = ((GeometryJson) in.readValue((GeometryJson.class.getClassLoader())));
    }

    public Geometry() {
    }

    public String getGeometryFillColor() {
        return geometryFillColor;
    }

    public void setGeometryFillColor(String geometryFillColor) {
        this.geometryFillColor = geometryFillColor;
    }

    public String getGeometryBorderColor() {
        return geometryBorderColor;
    }

    public void setGeometryBorderColor(String geometryBorderColor) {
        this.geometryBorderColor = geometryBorderColor;
    }

    public GeometryJson getGeometryJson() {
        return geometryJson;
    }

    public void setGeometryJson(GeometryJson geometryJson) {
        this.geometryJson = geometryJson;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(geometryFillColor);
        dest.writeValue(geometryBorderColor);
        dest.writeValue(geometryJson);
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}
