/*
 * Maps a drawn area from JSON via Gson and lets it travel between Android components as a
 * Parcelable. Geometry holds a GeometryJson and two colour strings. A GeometryJson can hold a list
 * of further GeometryJson features or one Polygon, so a FeatureCollection is read through
 * getFeatures and a single Feature through getGeometry, and Polygon holds the ring list. Every
 * class writes its fields with writeValue and reads them back in the same order, nesting through
 * each class's own CREATOR.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The drawn area of a ward, station or parking lot: GeoJSON and its colours. geometry_json is a
 * FeatureCollection (features) or a single Feature (geometry); coordinates are polygon rings of
 * [longitude, latitude] points.
 */
public class Geometry implements Parcelable {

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
     * Android finds this public static field by name to rebuild a Geometry from a Parcel.
     */
    public final static Parcelable.Creator<Geometry> CREATOR = new Creator<Geometry>() {
        public Geometry createFromParcel(Parcel in) {
            return new Geometry(in);
        }

        public Geometry[] newArray(int size) {
            return (new Geometry[size]);
        }
    };

    /**
     * Reads in the same order writeToParcel writes, geometry first, then fill colour, then border
     * colour; any change to one side must be mirrored on the other.
     */
    protected Geometry(Parcel in) {
        this.geometryJson = ((GeometryJson) in.readValue((GeometryJson.class.getClassLoader())));
        this.geometryFillColor = ((String) in.readValue((String.class.getClassLoader())));
        this.geometryBorderColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Geometry() {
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
        /**
         * Self-typed, so a collection's features are themselves GeometryJson objects whose
         * geometry holds the polygon; JSON without a features key leaves this null.
         */
        @SerializedName("features")
        @Expose
        private List<GeometryJson> features = null;
        @SerializedName("geometry")
        @Expose
        private Polygon geometry;

        public final static Parcelable.Creator<GeometryJson> CREATOR = new Creator<GeometryJson>() {
            public GeometryJson createFromParcel(Parcel in) {
                return new GeometryJson(in);
            }

            public GeometryJson[] newArray(int size) {
                return (new GeometryJson[size]);
            }
        };

        @SuppressWarnings("unchecked")
        protected GeometryJson(Parcel in) {
            this.type = ((String) in.readValue((String.class.getClassLoader())));
            // A list is written and read element by element; passing GeometryJson's class loader
            // lets readValue find each feature's class and rebuild it through its CREATOR.
            this.features = ((List<GeometryJson>) in.readValue((GeometryJson.class.getClassLoader())));
            this.geometry = ((Polygon) in.readValue((Polygon.class.getClassLoader())));
        }

        public GeometryJson() {
        }

        public List<GeometryJson> getFeatures() {
            return features;
        }

        public Polygon getGeometry() {
            return geometry;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(type);
            dest.writeValue(features);
            dest.writeValue(geometry);
        }

        public int describeContents() {
            return 0;
        }
    }

    public static class Polygon implements Parcelable {

        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Three levels: a list of rings, each ring a list of points, each point a [longitude,
         * latitude] pair; for example coordinates.get(0).get(2).get(1) is the latitude of the
         * third point of the first ring.
         */
        @SerializedName("coordinates")
        @Expose
        private List<List<List<Double>>> coordinates = null;

        public final static Parcelable.Creator<Polygon> CREATOR = new Creator<Polygon>() {
            public Polygon createFromParcel(Parcel in) {
                return new Polygon(in);
            }

            public Polygon[] newArray(int size) {
                return (new Polygon[size]);
            }
        };

        @SuppressWarnings("unchecked")
        protected Polygon(Parcel in) {
            this.type = ((String) in.readValue((String.class.getClassLoader())));
            // The unchecked cast restores the nesting as written; a parcel holding other types
            // would fail only when a point is read.
            this.coordinates = ((List<List<List<Double>>>) in.readValue((Double.class.getClassLoader())));
        }

        public Polygon() {
        }

        public List<List<List<Double>>> getCoordinates() {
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
