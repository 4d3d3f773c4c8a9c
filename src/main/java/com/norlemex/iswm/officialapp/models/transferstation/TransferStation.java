/*
 * Wraps the transfer stations of a zone with the answer's success flag.
 */
package com.norlemex.iswm.officialapp.models.transferstation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zone_transfer_station.
 */
public class TransferStation {

    /**
     * Boxed Boolean: null when absent, so unboxing getSuccess directly would throw
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when data is missing.
     */
    @SerializedName("data")
    @Expose
    private List<DatumTransfer> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DatumTransfer> getData() {
        return data;
    }

    public void setData(List<DatumTransfer> data) {
        this.data = data;
    }
}
