/*
 * Extends AllAlertsDatum with the ids the pending-alert list needs and the alert's action log, all
 * filled by Gson from snake_case keys. The nested AlertLog, AlertReason and ReasonType classes
 * mirror the JSON nesting, so a reason's text is reached through log, then reason, then reason
 * type, then description. The boxed ids stay null when their key is missing.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pending CSI alert: an alert with its route, shift, driver, parking lot and action log.
 * snooze is set by the app when the alert:snoozed_over topic names this alert.
 */
public class Data extends AllAlertsDatum {

    @SerializedName("route_id")
    @Expose
    private Integer routeId;
    @SerializedName("shift_id")
    @Expose
    private Integer shiftId;
    @SerializedName("employee_id")
    @Expose
    private Integer employeeId;
    @SerializedName("parking_lot_id")
    @Expose
    private Integer parkingLotId;
    @SerializedName("alert_logs")
    @Expose
    private List<AlertLog> alertLogs = null;
    /**
     * Has no SerializedName or Expose annotation, unlike the fields above; it starts as false and
     * is changed only through setSnooze.
     */
    private boolean snooze;

    public Integer getRouteId() {
        return routeId;
    }

    public Integer getShiftId() {
        return shiftId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public Integer getParkingLotId() {
        return parkingLotId;
    }

    /**
     * Null when the JSON has no alert_logs key; each log may in turn hold several reasons.
     */
    public List<AlertLog> getAlertLogs() {
        return alertLogs;
    }

    public boolean isSnooze() {
        return snooze;
    }

    public void setSnooze(boolean snooze) {
        this.snooze = snooze;
    }

    public static class AlertLog {

        @SerializedName("alert_reasons")
        @Expose
        private List<AlertReason> alertReasons = null;

        public List<AlertReason> getAlertReasons() {
            return alertReasons;
        }
    }

    public static class AlertReason {

        @SerializedName("reason_type")
        @Expose
        private ReasonType reasonType;

        public ReasonType getReasonType() {
            return reasonType;
        }
    }

    public static class ReasonType {

        @SerializedName("reason_description")
        @Expose
        private String reasonDescription;

        public String getReasonDescription() {
            return reasonDescription;
        }
    }
}
