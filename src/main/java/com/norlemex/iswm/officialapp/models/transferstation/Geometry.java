/*
 * Holds how to draw an area: fill and border colours as strings and, under geometry_json, a
 * feature collection whose features are GeometryJson items. Transfer stations and planned-route
 * wards both point to it, so a change here changes how both are read.
 */
package com.norlemex.iswm.officialapp.models.transferstation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.GeometryJson;

import java.util.List;

/**
 * A geometry whose geometry_json is a GeoJSON FeatureCollection (transfer stations, wards of a
 * planned route).
 */
public class Geometry {

    /**
     * Colours are passed through as sent; nothing here parses or checks their format.
     */
    @SerializedName("geometry_fill_color")
    @Expose
    private String geometryFillColor;
    @SerializedName("geometry_border_color")
    @Expose
    private String geometryBorderColor;
    @SerializedName("geometry_json")
    @Expose
    private FeatureCollection geometryJson;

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

    public FeatureCollection getGeometryJson() {
        return geometryJson;
    }

    public void setGeometryJson(FeatureCollection geometryJson) {
        this.geometryJson = geometryJson;
    }

    /**
     * Static nested, so Gson can create it without an outer instance; it mirrors the type and
     * features keys of the collection.
     */
    public static class FeatureCollection {

        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The = null changes nothing; an absent features key leaves the list null, so check before
         * iterating.
         */
        @SerializedName("features")
        @Expose
        private List<GeometryJson> features = null;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<GeometryJson> getFeatures() {
            return features;
        }

        public void setFeatures(List<GeometryJson> features) {
            this.features = features;
        }
    }
}
