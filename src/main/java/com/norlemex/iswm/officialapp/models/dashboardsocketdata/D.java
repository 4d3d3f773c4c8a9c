/*
 * Carries the topic, event name and nested Data of one dashboard socket message, mapped from JSON
 * keys by Gson and passed between Android components as a Parcelable.
 */
package com.norlemex.iswm.officialapp.models.dashboardsocketdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class D implements Parcelable {

    @Expose
    @SerializedName("topic")
    private String topic;
    @Expose
    @SerializedName("event")
    private String event;
    /**
     * Nested object, left null when the JSON has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    public final static Parcelable.Creator<D> CREATOR = new Creator<D>() {


        @SuppressWarnings({
                "unchecked"
        })
        public D createFromParcel(Parcel in) {
            return new D(in);
        }

        public D[] newArray(int size) {
            return (new D[size]);
        }

    }
            ;

    /**
     * The order must match writeToParcel: topic, event, data. data is read with Data's class
     * loader because writeValue stores it as a Parcelable whose class has to be found again when
     * reading.
     */
    protected D(Parcel in) {
        this.topic = ((String) in.readValue((String.class.getClassLoader())));
        this.event = ((String) in.readValue((String.class.getClassLoader())));
        this.data = ((Data) in.readValue((Data.class.getClassLoader())));
    }

    public D() {
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(topic);
        dest.writeValue(event);
        dest.writeValue(data);
    }

    public int describeContents() {
        return 0;
    }

}
