/*
 * Carries the fill colour and geometry_json of a parking lot for the playback map; the underscore
 * names match the JSON keys, and the getters and setters only pass values through.
 */
package com.norlemex.iswm.officialapp.models.playback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.zoneInfo.GeometryJson;

public class GeoMetryData {

    @SerializedName("geometry_fill_color")
    @Expose
    private String geometry_fill_color;
    /**
     * Read straight as a GeometryJson, unlike transferstation.Geometry, which reads the same key
     * as a FeatureCollection.
     */
    @SerializedName("geometry_json")
    @Expose
    private GeometryJson geometry_json;

    public String getGeometry_fill_color() {
        return geometry_fill_color;
    }

    public void setGeometry_fill_color(String geometry_fill_color) {
        this.geometry_fill_color = geometry_fill_color;
    }

    public GeometryJson getGeometry_json() {
        return geometry_json;
    }

    public void setGeometry_json(GeometryJson geometry_json) {
        this.geometry_json = geometry_json;
    }
}
