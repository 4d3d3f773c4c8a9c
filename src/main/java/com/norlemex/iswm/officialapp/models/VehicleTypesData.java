/*
 * Adds no fields. The Parcel constructor passes straight to VehicleTypePivot's, and this class's
 * own CREATOR makes unparceling through it yield a VehicleTypesData. getVehicleTypeName only
 * forwards to the inherited getVehicle_type_name.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vehicle type, as VehicleTypePivot holds it, read under the name the callers use.
 */
public class VehicleTypesData extends VehicleTypePivot {

    public static final Parcelable.Creator<VehicleTypesData> CREATOR = new Parcelable.Creator<VehicleTypesData>() {
        @Override
        public VehicleTypesData createFromParcel(Parcel in) {
            return new VehicleTypesData(in);
        }

        @Override
        public VehicleTypesData[] newArray(int size) {
            return new VehicleTypesData[size];
        }
    };

    protected VehicleTypesData(Parcel in) {
        super(in);
    }

    public VehicleTypesData() {
    }

    public String getVehicleTypeName() {
        return getVehicle_type_name();
    }
}
