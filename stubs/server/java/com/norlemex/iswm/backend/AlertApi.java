package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Endpoints of alerts and pending actions (alerts, csi_alerts, generate_alert_log) and their socket topics.
 * alerts/{zone}: the zone's alerts of today, newest first. csi_alerts/{zone}: its CSI alerts still to act on
 * (pending or snoozed). POST generate_alert_log {alert_id, snoozed_time, reason_id} appends an official's log at
 * the world's now (the seed's clock): a closed-type reason closes the alert, another snoozes it for snoozed_time
 * minutes. alert:csi_zone_{zone}: once a socket joined it, each CSI alert of the zone still to act on that is new
 * or changed since then (or since last sent) is sent as csi_alerts lists it, after each POST and each
 * {@link #check}. A snooze runs out when the clock reaches the log's time plus snoozed_time: {@link #check} sets
 * such alerts pending again and sends each on alert:snoozed_over as [{alert_id}].
 */
public final class AlertApi {

    static final String CSI_TOPIC = "alert:csi_zone_";
    static final String SNOOZED_OVER_TOPIC = "alert:snoozed_over";
    /** Per server: the zones joined, and each of their CSI alerts (by id) as last sent or seen at the join. */
    private static final Map<BackendServer, Map<String, Map<String, String>>> TOLD = Collections.synchronizedMap(new WeakHashMap<>());

    private AlertApi() {
    }

    static void register(BackendServer s) {
        TOLD.put(s, new HashMap<>());
        s.route("GET", "/api/v1/alerts/(\\d+)/?", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonObject alert : alertsOf(s, m.group(1), false)) {
                list.add(alert(s, alert));
            }
            return BackendServer.ok(list);
        });
        s.route("GET", "/api/v1/csi_alerts/(\\d+)/?", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonObject alert : alertsOf(s, m.group(1), true)) {
                list.add(csiAlert(s, alert));
            }
            return BackendServer.ok(list);
        });
        s.route("POST", "/api/v1/generate_alert_log/?", (r, m) -> generateLog(s, r.body));
        s.onJoin(topic -> {
            String zone = topic.startsWith(CSI_TOPIC) ? topic.substring(CSI_TOPIC.length()) : null;
            if (zone != null && !TOLD.get(s).containsKey(zone)) {
                Map<String, String> told = new HashMap<>();
                for (JsonObject alert : alertsOf(s, zone, true)) {
                    told.put(text(alert, "id"), csiAlert(s, alert).toString());
                }
                TOLD.get(s).put(zone, told);
            }
        });
    }

    /**
     * The server's alert check at the clock's now (public for tests, which move the clock): each snooze whose
     * time has come runs out (the alert is pending again), the joined zones hear of their new or changed CSI
     * alerts, then alert:snoozed_over names each alert whose snooze ran out. Returns those alert ids.
     */
    public static List<Integer> check(BackendServer s) {
        List<Integer> over = new ArrayList<>();
        synchronized (s) {
            for (JsonElement row : s.table("alerts")) {
                JsonObject alert = row.getAsJsonObject();
                JsonObject log = lastLog(s, alert);
                if ("snoozed".equals(text(alert, "status")) && log != null && !log.get("snoozed_time").isJsonNull()
                        && minuteOfDay(s, alert, log.get("offset_min").getAsInt() + log.get("snoozed_time").getAsInt()) <= now(s)) {
                    alert.addProperty("status", "pending");
                    alert.add("snoozed_time", JsonNull.INSTANCE);
                    over.add(alert.get("id").getAsInt());
                }
            }
            publishChanges(s);
            for (Integer id : over) {
                JsonObject item = new JsonObject();
                item.addProperty("alert_id", id);
                JsonArray data = new JsonArray();
                data.add(item);
                s.publish(SNOOZED_OVER_TOPIC, "snoozed_over", data);
            }
        }
        return over;
    }

    /** Sends each joined zone's CSI alerts still to act on that are new or changed since last told. */
    private static void publishChanges(BackendServer s) {
        for (Map.Entry<String, Map<String, String>> zone : TOLD.get(s).entrySet()) {
            for (JsonObject alert : alertsOf(s, zone.getKey(), true)) {
                JsonObject data = csiAlert(s, alert);
                if (!data.toString().equals(zone.getValue().put(text(alert, "id"), data.toString()))) {
                    s.publish(CSI_TOPIC + zone.getKey(), "csi_alert", data);
                }
            }
        }
    }

    // ---- answers

    /** The zone's alerts (only the CSI ones still to act on when csi), newest first. */
    private static List<JsonObject> alertsOf(BackendServer s, String zoneId, boolean csi) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : s.table("alerts")) {
            JsonObject alert = row.getAsJsonObject();
            if (text(alert, "zone_id").equals(zoneId)
                    && (!csi || alert.get("is_csi").getAsBoolean() && !"closed".equals(text(alert, "status")))) {
                list.add(alert);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject a) -> minuteOfDay(s, a, a.get("offset_min").getAsInt())).reversed());
        return list;
    }

    /** An alert as AllAlertsDatum reads it. */
    private static JsonObject alert(BackendServer s, JsonObject alert) {
        JsonObject vehicle = s.find("vehicles", "id", text(alert, "vehicle_id"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "alert_type_id", "vehicle_id", "ward_id", "zone_id", "route_id", "shift_id", "status", "description"}) {
            item.add(key, alert.get(key));
        }
        int count = 0;
        for (JsonElement row : s.table("alerts")) {
            JsonObject other = row.getAsJsonObject();
            count += text(other, "vehicle_id").equals(text(alert, "vehicle_id"))
                    && text(other, "alert_type_id").equals(text(alert, "alert_type_id")) ? 1 : 0;
        }
        item.addProperty("alert_count", count);
        item.add("imei", vehicle == null ? null : vehicle.get("imei"));
        item.addProperty("created_at", VehicleApi.TIME.format(VehicleApi.at(s, VehicleApi.today(),
                alert.get("shift_id").getAsInt(), alert.get("offset_min").getAsInt())));
        item.add("alert_type", s.find("alert_types", "id", text(alert, "alert_type_id")).deepCopy());
        item.add("alert_parameter_json", alert.get("parameters").deepCopy());
        JsonObject point = new JsonObject();
        point.add("x", alert.get("lng"));
        point.add("y", alert.get("lat"));
        item.add("alert_point", point);
        return item;
    }

    /** A CSI alert as models.Data reads it: the alert with its driver, parking lot and logs (oldest first). */
    private static JsonObject csiAlert(BackendServer s, JsonObject alert) {
        JsonObject item = alert(s, alert);
        JsonObject vehicle = s.find("vehicles", "id", text(alert, "vehicle_id"));
        item.add("employee_id", vehicle == null ? null : vehicle.get("driver_id"));
        JsonObject parkingLot = s.find("parking_lots", "zone_id", text(alert, "zone_id"));
        item.add("parking_lot_id", parkingLot == null ? null : parkingLot.get("id"));
        item.add("snoozed_time", alert.get("snoozed_time"));
        JsonArray logs = new JsonArray();
        for (JsonElement row : s.table("alert_logs")) {
            JsonObject log = row.getAsJsonObject();
            if (text(log, "alert_id").equals(text(alert, "id"))) {
                JsonObject out = log.deepCopy();
                out.addProperty("created_at", VehicleApi.TIME.format(VehicleApi.at(s, VehicleApi.today(),
                        alert.get("shift_id").getAsInt(), log.get("offset_min").getAsInt())));
                JsonObject reason = new JsonObject();
                reason.add("reason_type", s.find("alert_reason_types", "id", text(log, "reason_id")).deepCopy());
                JsonArray reasons = new JsonArray();
                reasons.add(reason);
                out.add("alert_reasons", reasons);
                logs.add(out);
            }
        }
        item.add("alert_logs", logs);
        return item;
    }

    // ---- generate_alert_log

    private static BackendServer.Reply generateLog(BackendServer s, JsonObject body) {
        for (String field : new String[]{"alert_id", "reason_id"}) {
            if (text(body, field).isEmpty()) {
                return BackendServer.error(422, "required", field, field + " is required");
            }
        }
        JsonObject alert = s.find("alerts", "id", text(body, "alert_id"));
        if (alert == null || !alert.get("is_csi").getAsBoolean() || "closed".equals(text(alert, "status"))) {
            return BackendServer.error(422, "exists", "alert_id", "No pending CSI alert with this id");
        }
        JsonObject reason = s.find("alert_reason_types", "id", text(body, "reason_id"));
        if (reason == null || !reason.getAsJsonArray("alert_type_ids").contains(alert.get("alert_type_id"))) {
            return BackendServer.error(422, "exists", "reason_id", "This reason is not offered for the alert's type");
        }
        boolean closes = reason.get("is_closed_type").getAsBoolean();
        int snooze = text(body, "snoozed_time").matches("-?\\d+") ? body.get("snoozed_time").getAsInt() : 0;
        if (!closes && snooze <= 0) {
            return BackendServer.error(422, "above", "snoozed_time", "snoozed_time must be a number of minutes above 0");
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", s.table("alert_logs").size() + 1);
        log.add("alert_id", alert.get("id"));
        log.add("reason_id", reason.get("id"));
        if (closes) {
            log.add("snoozed_time", JsonNull.INSTANCE);
        } else {
            log.addProperty("snoozed_time", snooze);
        }
        log.addProperty("offset_min", now(s) - minuteOfDay(s, alert, 0));
        log.addProperty("logged_by", "official");
        s.table("alert_logs").add(log);
        alert.addProperty("status", closes ? "closed" : "snoozed");
        alert.add("snoozed_time", log.get("snoozed_time"));
        publishChanges(s);
        return BackendServer.ok(log.deepCopy());
    }

    // ---- time

    /** The world's now as minutes of the day: the clock's shift start plus its offset_min. */
    private static int now(BackendServer s) {
        JsonObject clock = s.data.getAsJsonObject("clock");
        return startOf(s, clock.get("shift_id").getAsInt()) + clock.get("offset_min").getAsInt();
    }

    /** Minutes of the day of an offset in the alert's shift. */
    private static int minuteOfDay(BackendServer s, JsonObject alert, int offsetMin) {
        return startOf(s, alert.get("shift_id").getAsInt()) + offsetMin;
    }

    private static int startOf(BackendServer s, int shiftId) {
        return LocalTime.parse(s.find("shifts", "id", shiftId).get("start_time").getAsString()).toSecondOfDay() / 60;
    }

    /** The alert's latest log, or null. */
    private static JsonObject lastLog(BackendServer s, JsonObject alert) {
        JsonObject last = null;
        for (JsonElement row : s.table("alert_logs")) {
            if (text(row.getAsJsonObject(), "alert_id").equals(text(alert, "id"))) {
                last = row.getAsJsonObject();
            }
        }
        return last;
    }

    /** The field as text, "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
