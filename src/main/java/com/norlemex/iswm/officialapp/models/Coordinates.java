/*
 * Maps a route's drawn path from JSON via Gson and lets it travel between Android components as a
 * Parcelable. Coordinates holds the GeometryJson feature and the two colour strings, GeometryJson
 * holds the feature type and its Line, and Line holds the type and the nested point list. Each
 * class writes its fields with writeValue and reads them back in the same order in its Parcel
 * constructor, so the nested objects are parceled in turn through their own CREATOR.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The drawn path of a route: a GeoJSON Feature whose geometry is a line of [longitude, latitude]
 * points, and its colours.
 */
public class Coordinates implements Parcelable {

    @SerializedName("geometry_json")
    @Expose
    private GeometryJson geometryJson;
    @SerializedName("geometry_fill_color")
    @Expose
    private String geometryFillColor;
    @SerializedName("geometry_border_color")
    @Expose
    private String geometryBorderColor;

    /**
     * Android rebuilds instances from a Parcel through this field; it must be public, static and
     * named CREATOR for the framework to find it.
     */
    public final static Parcelable.Creator<Coordinates> CREATOR = new Creator<Coordinates>() {
        public Coordinates createFromParcel(Parcel in) {
            return new Coordinates(in);
        }

        public Coordinates[] newArray(int size) {
            return (new Coordinates[size]);
        }
    };

    /**
     * Reads the three values in exactly the order writeToParcel wrote them; swapping any pair
     * would cast a string to GeometryJson or put the colours in the wrong fields.
     */
    protected Coordinates(Parcel in) {
        this.geometryJson = ((GeometryJson) in.readValue((GeometryJson.class.getClassLoader())));
        this.geometryFillColor = ((String) in.readValue((String.class.getClassLoader())));
        this.geometryBorderColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson can use this no-argument constructor and then fill the fields from the JSON.
     */
    public Coordinates() {
    }

    public GeometryJson getGeometryJson() {
        return geometryJson;
    }

    public String getGeometryFillColor() {
        return geometryFillColor;
    }

    public String getGeometryBorderColor() {
        return geometryBorderColor;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(geometryJson);
        dest.writeValue(geometryFillColor);
        dest.writeValue(geometryBorderColor);
    }

    public int describeContents() {
        return 0;
    }

    public static class GeometryJson implements Parcelable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("geometry")
        @Expose
        private Line geometry;

        public final static Parcelable.Creator<GeometryJson> CREATOR = new Creator<GeometryJson>() {
            public GeometryJson createFromParcel(Parcel in) {
                return new GeometryJson(in);
            }

            public GeometryJson[] newArray(int size) {
                return (new GeometryJson[size]);
            }
        };

        protected GeometryJson(Parcel in) {
            this.type = ((String) in.readValue((String.class.getClassLoader())));
            this.geometry = ((Line) in.readValue((Line.class.getClassLoader())));
        }

        public GeometryJson() {
        }

        public Line getGeometry() {
            return geometry;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(geometry);
        }

        public int describeContents() {
            return 0;
        }
    }

    public static class Line implements Parcelable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("coordinates")
        @Expose
        private List<List<Double>> coordinates = null;

        public final static Parcelable.Creator<Line> CREATOR = new Creator<Line>() {
            public Line createFromParcel(Parcel in) {
                return new Line(in);
            }

            public Line[] newArray(int size) {
                return (new Line[size]);
            }
        };

        @SuppressWarnings("unchecked")
        protected Line(Parcel in) {
            this.type = ((String) in.readValue((String.class.getClassLoader())));
            // The nested list is read back as a list of lists; the generic cast cannot be checked
            // at run time, so a wrong element type would only surface when a point is read.
            this.coordinates = ((List<List<Double>>) in.readValue((Double.class.getClassLoader())));
        }

        public Line() {
        }

        /**
         * Returns null when the JSON lacks the coordinates key, since the field starts as null, so
         * callers must check before iterating.
         */
        public List<List<Double>> getCoordinates() {
            return coordinates;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(coordinates);
        }

        public int describeContents() {
            return 0;
        }
    }
}
