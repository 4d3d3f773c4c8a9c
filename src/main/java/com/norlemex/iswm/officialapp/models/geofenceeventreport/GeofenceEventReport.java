/*
 * Maps the geofence event reply into a success flag, a PDF link and per-vehicle DataBean rows.
 * Each row lists region names twice, under regions and sub_regions, using the same RegionsBean
 * shape, and adds its GeofanceEventsBean entries. An event ties an EntityBean, naming the kind of
 * place, to an EntityDataBean carrying that place's name. Field names double as JSON keys, so the
 * spellings, geofance included, must match the server.
 */
package com.norlemex.iswm.officialapp.models.geofenceeventreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of geofance_event_report: vehicles with their geofence events.
 */
public class GeofenceEventReport {
    private boolean success;
    @SerializedName("pdf_url")
    public String pdfUrl = "";
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String registration_no;
        /**
         * Primitive, so a missing type id reads as 0.
         */
        private int vehicle_type_id;
        private List<RegionsBean> regions;
        private List<RegionsBean> sub_regions;
        private List<GeofanceEventsBean> geofance_events;

        public String getRegistration_no() {
            return registration_no;
        }

        public int getVehicle_type_id() {
            return vehicle_type_id;
        }

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public List<RegionsBean> getSub_regions() {
            return sub_regions;
        }

        public List<GeofanceEventsBean> getGeofance_events() {
            return geofance_events;
        }
    }

    public static class RegionsBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class GeofanceEventsBean {
        /**
         * Pairs with entity_data, whose one filled name belongs to this entity's kind.
         */
        private EntityBean entity;
        private EntityDataBean entity_data;
        /**
         * event_type and event_datetime stay raw strings; nothing here checks their values or
         * format.
         */
        private String event_type;
        private String event_datetime;

        public EntityBean getEntity() {
            return entity;
        }

        public EntityDataBean getEntity_data() {
            return entity_data;
        }

        public String getEvent_type() {
            return event_type;
        }

        public String getEvent_datetime() {
            return event_datetime;
        }
    }

    public static class EntityBean {
        private String entity;

        public String getEntity() {
            return entity;
        }
    }

    /**
     * Only the name of the entity's own kind is filled.
     */
    public static class EntityDataBean {
        /**
         * The two unfilled names are null, so a caller choosing one must test for null.
         */
        private String parking_lot_name;
        private String transfer_station_name;
        private String workshops_name;

        public String getParking_lot_name() {
            return parking_lot_name;
        }

        public String getTransfer_station_name() {
            return transfer_station_name;
        }

        public String getWorkshops_name() {
            return workshops_name;
        }
    }
}
