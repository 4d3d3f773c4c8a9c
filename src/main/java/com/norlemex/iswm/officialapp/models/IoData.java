/*
 * Adds Parcelable support to the GPS io_data fields held by the parent class, which keeps the
 * values and offers getters and setters for them. The Parcel constructor sets each field through
 * its setter and writeToParcel writes each through its getter, in one fixed order of sixteen
 * values: twelve Doubles, then motion, battery, ignition and work mode.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The io_data of a GPS fix: the fields of livetrackingroutes.IoData, made Parcelable for Gpsdatum.
 */
public class IoData extends com.norlemex.iswm.officialapp.models.livetrackingroutes.IoData implements Parcelable {

    public final static Parcelable.Creator<IoData> CREATOR = new Creator<IoData>() {
        public IoData createFromParcel(Parcel in) {
            return new IoData(in);
        }

        public IoData[] newArray(int size) {
            return (new IoData[size]);
        }
    };

    /**
     * Reads each value in the order writeToParcel wrote it; a reordered line would either throw
     * ClassCastException on a type mismatch or put a Double into the wrong setter.
     */
    protected IoData(Parcel in) {
        setHdop((Double) in.readValue(Double.class.getClassLoader()));
        setIo16((Double) in.readValue(Double.class.getClassLoader()));
        setIo24((Double) in.readValue(Double.class.getClassLoader()));
        setIo68((Double) in.readValue(Double.class.getClassLoader()));
        setIo69((Double) in.readValue(Double.class.getClassLoader()));
        setPdop((Double) in.readValue(Double.class.getClassLoader()));
        setRssi((Double) in.readValue(Double.class.getClassLoader()));
        setAxisX((Double) in.readValue(Double.class.getClassLoader()));
        setAxisY((Double) in.readValue(Double.class.getClassLoader()));
        setAxisZ((Double) in.readValue(Double.class.getClassLoader()));
        setIo200((Double) in.readValue(Double.class.getClassLoader()));
        setPower((Double) in.readValue(Double.class.getClassLoader()));
        setMotion((Boolean) in.readValue(Boolean.class.getClassLoader()));
        setBattery((Double) in.readValue(Double.class.getClassLoader()));
        setIgnition((Boolean) in.readValue(Boolean.class.getClassLoader()));
        // Boxed values can be null: writeValue records a null marker and readValue returns null
        // for it, so the setters may receive null.
        setWorkMode((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    /**
     * Builds an empty instance; the fields keep the parent's defaults until its setters run.
     */
    public IoData() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getHdop());
        dest.writeValue(getIo16());
        dest.writeValue(getIo24());
        dest.writeValue(getIo68());
        dest.writeValue(getIo69());
        dest.writeValue(getPdop());
        dest.writeValue(getRssi());
        dest.writeValue(getAxisX());
        dest.writeValue(getAxisY());
        dest.writeValue(getAxisZ());
        dest.writeValue(getIo200());
        dest.writeValue(getPower());
        dest.writeValue(getMotion());
        dest.writeValue(getBattery());
        dest.writeValue(getIgnition());
        dest.writeValue(getWorkMode());
    }

    public int describeContents() {
        return 0;
    }
}
