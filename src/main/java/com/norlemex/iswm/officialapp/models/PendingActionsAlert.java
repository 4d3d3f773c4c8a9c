package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A CSI alert socket message ({"t":7,"d":{...}}), also built by the app around a loaded alert.
 */
public class PendingActionsAlert {

    @SerializedName("t")
    @Expose
    private Integer t;
    @SerializedName("d")
    @Expose
    private D d;

    public Integer getT() {
        return t;
    }

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }
}
