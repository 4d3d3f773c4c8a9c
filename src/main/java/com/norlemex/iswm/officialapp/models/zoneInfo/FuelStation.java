/*
 * Holds one fuel station record as Gson maps it from JSON. Each field is bound to a snake_case key
 * by @SerializedName. @Expose marks the field for inclusion when the Gson instance is set to
 * handle only exposed fields. The nested geometry and pivot objects are parsed into Geometry__ and
 * Pivot_ instances. The class holds only plain getters and setters, so a key missing from the JSON
 * leaves its field null.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelStation {

/**
 * This is a boxed Integer rather than int, so a missing or null id key leaves it null instead of
 * 0. The same holds for the other Integer and Boolean fields.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("fuel_station_name")
@Expose
private String fuelStationName;
@SerializedName("fuel_station_address")
@Expose
private String fuelStationAddress;
@SerializedName("fuel_station_incharge_name")
@Expose
private String fuelStationInchargeName;
@SerializedName("fuel_station_incharge_phone_no_1")
@Expose
private String fuelStationInchargePhoneNo1;
/**
 * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String, a Double for
 * a number, a map or list for nested JSON, or null.
 */
@SerializedName("fuel_station_incharge_phone_no_2")
@Expose
private Object fuelStationInchargePhoneNo2;
@SerializedName("geofence_id")
@Expose
private Integer geofenceId;
@SerializedName("fuel_company_id")
@Expose
private Integer fuelCompanyId;
@SerializedName("created_by")
@Expose
private Integer createdBy;
@SerializedName("updated_by")
@Expose
private Integer updatedBy;
/**
 * Also declared as Object, so a reader has to check its runtime type, or only compare it against
 * null, before using it.
 */
@SerializedName("deleted_at")
@Expose
private Object deletedAt;
@SerializedName("is_active")
@Expose
private Boolean isActive;
/**
 * Timestamps are kept as the raw JSON strings, and no parsing to a date type happens here.
 */
@SerializedName("created_at")
@Expose
private String createdAt;
@SerializedName("updated_at")
@Expose
private String updatedAt;
@SerializedName("geometry")
@Expose
private Geometry__ geometry;
@SerializedName("pivot")
@Expose
private Pivot_ pivot;

public Integer getId() {
return id;
}

public void setId(Integer id) {
this.id = id;
}

public String getFuelStationName() {
return fuelStationName;
}

public void setFuelStationName(String fuelStationName) {
this.fuelStationName = fuelStationName;
}

public String getFuelStationAddress() {
return fuelStationAddress;
}

public void setFuelStationAddress(String fuelStationAddress) {
this.fuelStationAddress = fuelStationAddress;
}

public String getFuelStationInchargeName() {
return fuelStationInchargeName;
}

public void setFuelStationInchargeName(String fuelStationInchargeName) {
this.fuelStationInchargeName = fuelStationInchargeName;
}

public String getFuelStationInchargePhoneNo1() {
return fuelStationInchargePhoneNo1;
}

public void setFuelStationInchargePhoneNo1(String fuelStationInchargePhoneNo1) {
this.fuelStationInchargePhoneNo1 = fuelStationInchargePhoneNo1;
}

public Object getFuelStationInchargePhoneNo2() {
return fuelStationInchargePhoneNo2;
}

public void setFuelStationInchargePhoneNo2(Object fuelStationInchargePhoneNo2) {
this.fuelStationInchargePhoneNo2 = fuelStationInchargePhoneNo2;
}

public Integer getGeofenceId() {
return geofenceId;
}

public void setGeofenceId(Integer geofenceId) {
this.geofenceId = geofenceId;
}

public Integer getFuelCompanyId() {
return fuelCompanyId;
}

public void setFuelCompanyId(Integer fuelCompanyId) {
this.fuelCompanyId = fuelCompanyId;
}

public Integer getCreatedBy() {
return createdBy;
}

public void setCreatedBy(Integer createdBy) {
this.createdBy = createdBy;
}

public Integer getUpdatedBy() {
return updatedBy;
}

public void setUpdatedBy(Integer updatedBy) {
this.updatedBy = updatedBy;
}

public Object getDeletedAt() {
return deletedAt;
}

public void setDeletedAt(Object deletedAt) {
this.deletedAt = deletedAt;
}

/**
 * Returns the boxed value, which is null when the key was absent, so assigning it straight to a
 * boolean throws NullPointerException.
 */
public Boolean getIsActive() {
return isActive;
}

public void setIsActive(Boolean isActive) {
this.isActive = isActive;
}

public String getCreatedAt() {
return createdAt;
}

public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public String getUpdatedAt() {
return updatedAt;
}

public void setUpdatedAt(String updatedAt) {
this.updatedAt = updatedAt;
}

public Geometry__ getGeometry() {
return geometry;
}

public void setGeometry(Geometry__ geometry) {
this.geometry = geometry;
}

public Pivot_ getPivot() {
return pivot;
}

public void setPivot(Pivot_ pivot) {
this.pivot = pivot;
}

}
