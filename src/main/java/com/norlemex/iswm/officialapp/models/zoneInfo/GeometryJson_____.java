/*
 * Gson model for a type string plus nested properties and geometry objects. Here the properties
 * map to Properties_____, which keeps a zone number and zone name, and the geometry maps to
 * Geometry___________.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeometryJson_____ {

@SerializedName("type")
@Expose
private String type;
@SerializedName("properties")
@Expose
private Properties_____ properties;
@SerializedName("geometry")
@Expose
private Geometry___________ geometry;

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public Properties_____ getProperties() {
return properties;
}

public void setProperties(Properties_____ properties) {
this.properties = properties;
}

public Geometry___________ getGeometry() {
return geometry;
}

public void setGeometry(Geometry___________ geometry) {
this.geometry = geometry;
}

}
