/*
 * Gson target for the alert parameter object; only its time key is mapped, and any other keys in
 * the JSON are ignored.
 */
package com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertParameterJson {

    /**
     * Delay in seconds.
     */
    @SerializedName("time")
    @Expose
    private Integer time;

    public Integer getTime() {
        return time;
    }
}
