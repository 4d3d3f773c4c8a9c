/*
 * Gson model of a sub-region with its id, region code and linked transfer stations. Each station
 * is reduced to its id in the nested TransferStationsBean.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ward of a vehicle, with the transfer stations serving it.
 */
public class SubRegions {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("region_code")
    @Expose
    private String region_code;
    /**
     * Has no initializer, but like the other lists it is null when transfer_stations is missing.
     */
    @SerializedName("transfer_stations")
    @Expose
    private List<TransferStationsBean> transferStations;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public List<TransferStationsBean> getTransferStations() {
        return transferStations;
    }

    public void setTransferStations(List<TransferStationsBean> transferStations) {
        this.transferStations = transferStations;
    }

    public static class TransferStationsBean {

        /**
         * Boxed Integer, so a station entry without transfer_station_id gives null rather than 0.
         */
        @SerializedName("transfer_station_id")
        @Expose
        private Integer transfer_station_id;

        public Integer getTransfer_station_id() {
            return transfer_station_id;
        }

        public void setTransfer_station_id(Integer transfer_station_id) {
            this.transfer_station_id = transfer_station_id;
        }
    }
}
