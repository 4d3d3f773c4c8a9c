/*
 * Holds a parking lot id and region id parsed by Gson, and implements Parcelable so the pair can
 * pass through a Parcel with null values kept intact.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot implements Parcelable {

@SerializedName("parking_lot_id")
@Expose
private Integer parkingLotId;
@SerializedName("region_id")
@Expose
private Integer regionId;

/**
 * Parcel has no nullable int, so each Integer is preceded by a flag byte that is 0 for null. For
 * example, parkingLotId 7 with regionId null is read as byte 1, int 7, byte 0.
 */
protected Pivot(Parcel in) {
    if (in.readByte() == 0) {
        parkingLotId = null;
    } else {
        parkingLotId = in.readInt();
    }
    if (in.readByte() == 0) {
        regionId = null;
    } else {
        regionId = in.readInt();
    }
}

/**
 * Must write each flag and value in the same order the constructor reads them, parkingLotId first
 * and then regionId, with a 0 flag and no int for null.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
    if (parkingLotId == null) {
        dest.writeByte((byte) 0);
    } else {
        dest.writeByte((byte) 1);
        dest.writeInt(parkingLotId);
    }
    if (regionId == null) {
        dest.writeByte((byte) 0);
    } else {
        dest.writeByte((byte) 1);
        dest.writeInt(regionId);
    }
}

@Override
public int describeContents() {
    return 0;
}

public static final Creator<Pivot> CREATOR = new Creator<Pivot>() {
    @Override
    public Pivot createFromParcel(Parcel in) {
        return new Pivot(in);
    }

    @Override
    public Pivot[] newArray(int size) {
        return new Pivot[size];
    }
};

public Integer getParkingLotId() {
return parkingLotId;
}

public void setParkingLotId(Integer parkingLotId) {
this.parkingLotId = parkingLotId;
}

public Integer getRegionId() {
return regionId;
}

public void setRegionId(Integer regionId) {
this.regionId = regionId;
}

}
