/*
 * Gson model of one alert row in the detail report, mapped by field name because no
 * @SerializedName is used. The row holds zone and ward, vehicle, parameters, creation time, status
 * and a log of updates. To reach a reason name, code goes from DataBean through AlertLogsBean,
 * AlertReasonsBean and ReasonTypeBean, and any level may be null when its key is missing.
 */
package com.norlemex.iswm.officialapp.models.alertdetailreport;

import java.util.List;

/**
 * One alert; zone and ward share the region shape.
 */
public class DataBean {
    /**
     * Zone and ward share RegionBean, so region_name is the only value read from either.
     */
    private RegionBean zone;
    private RegionBean ward;
    private VehicleBean vehicle;
    private AlertParameterJsonBean alert_parameter_json;
    private String created_at;
    private String status;
    private List<AlertLogsBean> alert_logs;

    public RegionBean getZone() {
        return zone;
    }

    public RegionBean getWard() {
        return ward;
    }

    public VehicleBean getVehicle() {
        return vehicle;
    }

    public AlertParameterJsonBean getAlert_parameter_json() {
        return alert_parameter_json;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public List<AlertLogsBean> getAlert_logs() {
        return alert_logs;
    }

    public static class RegionBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }

    public static class VehicleBean {
        private String registration_no;
        /**
         * Primitive int, so a missing vehicle_type_id reads as 0, not null.
         */
        private int vehicle_type_id;

        public String getRegistration_no() {
            return registration_no;
        }

        public int getVehicle_type_id() {
            return vehicle_type_id;
        }
    }

    public static class AlertParameterJsonBean {
        /**
         * limit_time is int and defaults to 0. completedIn is matched by its camel-case name,
         * unlike the snake-case keys around it.
         */
        private int limit_time;
        private String completedIn;

        public int getLimit_time() {
            return limit_time;
        }

        public String getCompletedIn() {
            return completedIn;
        }
    }

    public static class AlertLogsBean {
        private String updated_at;
        private List<AlertReasonsBean> alert_reasons;

        public String getUpdated_at() {
            return updated_at;
        }

        public List<AlertReasonsBean> getAlert_reasons() {
            return alert_reasons;
        }
    }

    public static class AlertReasonsBean {
        private ReasonTypeBean reason_type;

        public ReasonTypeBean getReason_type() {
            return reason_type;
        }
    }

    public static class ReasonTypeBean {
        private String reason_type_name;

        public String getReason_type_name() {
            return reason_type_name;
        }
    }
}
