/*
 * Gson model for a type string plus nested properties and geometry objects. Properties____
 * declares no fields, so whatever the properties object holds is dropped during parsing and only
 * the type and Geometry_________ data survive.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeometryJson____ {

@SerializedName("type")
@Expose
private String type;
@SerializedName("properties")
@Expose
private Properties____ properties;
@SerializedName("geometry")
@Expose
private Geometry_________ geometry;

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public Geometry_________ getGeometry() {
return geometry;
}

public void setGeometry(Geometry_________ geometry) {
this.geometry = geometry;
}

public Properties____ getProperties() {
return properties;
}

public void setProperties(Properties____ properties) {
this.properties = properties;
}

}
