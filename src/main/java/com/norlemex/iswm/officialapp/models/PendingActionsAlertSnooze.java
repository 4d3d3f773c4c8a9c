/*
 * Gson maps the message into three layers: t at the top, d holding the topic name and a data list,
 * and each Datum carrying one alert_id. Reading getD().getData() and then each getAlertId() yields
 * the ids whose snooze ended.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An alert:snoozed_over socket message: the alerts whose snooze time is over.
 */
public class PendingActionsAlertSnooze {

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

    public static class D {

        @SerializedName("topic")
        @Expose
        private String topic;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public String getTopic() {
            return topic;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    public static class Datum {

        @SerializedName("alert_id")
        @Expose
        private Integer alertId;

        public Integer getAlertId() {
            return alertId;
        }
    }
}
