package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "d" object of a CSI alert socket message: its topic and the alert.
 */
public class D {

    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getTopic() {
        return topic;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
