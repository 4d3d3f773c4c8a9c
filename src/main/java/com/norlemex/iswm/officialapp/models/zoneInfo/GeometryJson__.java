/*
 * Gson model for a JSON object with type, geometry and properties keys, mapping the nested objects
 * to Geometry_____ and Properties__. Unlike GeometryJson it is not Parcelable, so it cannot be
 * written into a Parcel directly.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeometryJson__ {

@SerializedName("type")
@Expose
private String type;
@SerializedName("geometry")
@Expose
private Geometry_____ geometry;
@SerializedName("properties")
@Expose
private Properties__ properties;

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public Geometry_____ getGeometry() {
return geometry;
}

public void setGeometry(Geometry_____ geometry) {
this.geometry = geometry;
}

public Properties__ getProperties() {
return properties;
}

public void setProperties(Properties__ properties) {
this.properties = properties;
}

}
