/*
 * Decodes one socket frame with Gson into the outer t code and a D envelope naming the topic and
 * event. The envelope's data field is parsed into the livetracking Data model. Topic and event are
 * plain strings, so telling a fix from a coverage update is left to whoever reads them.
 */
package com.norlemex.iswm.officialapp.models.livetracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A socket frame {"t":7,"d":{topic, event, data}} of the gps_data and route_percentage topics.
 */
public class LiveTracking {

    /**
     * Boxed, so a frame without t leaves it null.
     */
    @SerializedName("t")
    @Expose
    private Integer t;
    @SerializedName("d")
    @Expose
    private D d;

    public Integer getT() {
        return t;
    }

    public void setT(Integer t) {
        this.t = t;
    }

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        @SerializedName("topic")
        @Expose
        private String topic;
        @SerializedName("event")
        @Expose
        private String event;
        /**
         * Always parsed into Data whatever the topic; fields the frame lacks remain null.
         */
        @SerializedName("data")
        @Expose
        private Data data;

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
    }
}
