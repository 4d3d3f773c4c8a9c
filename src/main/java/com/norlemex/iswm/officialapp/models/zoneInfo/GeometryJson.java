/*
 * Carries a JSON object with type, properties and geometry keys that Gson fills, and implements
 * Parcelable so it can be flattened into a Parcel and rebuilt from one.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeometryJson implements Parcelable{

@SerializedName("type")
@Expose
private String type;
@SerializedName("properties")
@Expose
private Properties properties;
@SerializedName("geometry")
@Expose
private Geometry_ geometry;

/**
 * Reads the fields in exactly the order writeToParcel writes them, so changing one side without
 * the other misaligns every later read. Each class loader lets the nested object be rebuilt
 * through its own type.
 */
protected GeometryJson(Parcel in) {
    type = in.readString();
    properties = in.readParcelable(Properties.class.getClassLoader());
    geometry = in.readParcelable(Geometry_.class.getClassLoader());
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeParcelable(properties, flags);
    dest.writeParcelable(geometry, flags);
}

/**
 * Zero means the flattened data holds no file descriptors.
 */
@Override
public int describeContents() {
    return 0;
}

/**
 * Android calls this to rebuild instances, and arrays of them, from a Parcel.
 */
public static final Creator<GeometryJson> CREATOR = new Creator<GeometryJson>() {
    @Override
    public GeometryJson createFromParcel(Parcel in) {
        return new GeometryJson(in);
    }

    @Override
    public GeometryJson[] newArray(int size) {
        return new GeometryJson[size];
    }
};

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public Properties getProperties() {
return properties;
}

public void setProperties(Properties properties) {
this.properties = properties;
}

public Geometry_ getGeometry() {
return geometry;
}

public void setGeometry(Geometry_ geometry) {
this.geometry = geometry;
}

}
