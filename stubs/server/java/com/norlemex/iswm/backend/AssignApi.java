package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Endpoints of temporary assignment (region_shift_routes, unassigned_adhoc_vehicles, unassigned_drivers,
 * temp_vehicle_shift_route, temp_driver). An ad-hoc vehicle is unassigned for a date and shift while
 * temp_vehicle_assignments has no row for it with that date_allocation and shift_id; a driver (employee with no
 * vehicle) is unassigned for a date while temp_driver_assignments has no row for it with that date_allocation.
 * A POST with a missing or malformed field answers 422; one whose vehicle or driver is not unassigned for that
 * date answers success with data null (the app's failure message); else it appends the body (with an id).
 */
final class AssignApi {

    private AssignApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/v1/region_shift_routes/(-?\\d+)/(-?\\d+)/?", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("routes")) {
                JsonObject route = e.getAsJsonObject();
                if (text(route, "ward_id").equals(m.group(1)) && text(route, "shift_id").equals(m.group(2))) {
                    JsonObject item = new JsonObject();
                    item.add("id", route.get("id"));
                    item.add("route_name", route.get("route_name"));
                    item.add("region_id", route.get("ward_id"));
                    item.add("shift_id", route.get("shift_id"));
                    list.add(item);
                }
            }
            return BackendServer.ok(list);
        });
        s.route("GET", "/api/v1/unassigned_adhoc_vehicles/?", (r, m) -> {
            JsonObject route = s.find("routes", "id", String.valueOf(r.query("route_id")));
            String date = r.query("date") != null ? r.query("date") : LocalDate.now().toString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("vehicles")) {
                JsonObject vehicle = e.getAsJsonObject();
                if (route != null && unassignedVehicle(s, vehicle, text(route, "zone_id"), r.query("shift_id"), date)) {
                    JsonObject item = new JsonObject();
                    item.add("id", vehicle.get("id"));
                    item.add("registration_no", vehicle.get("registration_no"));
                    item.add("vehicle_type_id", vehicle.get("vehicle_type_id"));
                    item.addProperty("is_active", true);
                    list.add(item);
                }
            }
            return BackendServer.ok(list);
        });
        s.route("GET", "/api/v1/unassigned_drivers/?", (r, m) -> {
            String date = r.query("date") != null ? r.query("date") : LocalDate.now().toString();
            JsonArray zones = r.user.getAsJsonObject("employee").getAsJsonArray("region_ids");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("employees")) {
                JsonObject driver = e.getAsJsonObject();
                if (zones.contains(driver.get("zone_id")) && unassignedDriver(s, driver, date)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "first_name", "last_name", "mobile_no_1"}) {
                        item.add(key, driver.get(key));
                    }
                    list.add(item);
                }
            }
            return BackendServer.ok(list);
        });
        s.route("POST", "/api/v1/temp_vehicle_shift_route/?", (r, m) -> {
            BackendServer.Reply invalid = invalid(r.body, "vehicle_id", "route_id", "shift_id", "date_allocation");
            if (invalid != null) {
                return invalid;
            }
            JsonObject vehicle = s.find("vehicles", "id", text(r.body, "vehicle_id"));
            JsonObject route = s.find("routes", "id", text(r.body, "route_id"));
            boolean free = vehicle != null && route != null && s.find("shifts", "id", text(r.body, "shift_id")) != null
                    && unassignedVehicle(s, vehicle, text(route, "zone_id"), text(r.body, "shift_id"), text(r.body, "date_allocation"));
            return record(s, "temp_vehicle_assignments", r.body, free, "Vehicle is not an unassigned ad-hoc vehicle for this date and shift");
        });
        s.route("POST", "/api/v1/temp_driver/?", (r, m) -> {
            BackendServer.Reply invalid = invalid(r.body, "vehicle_id", "employee_id", "date_allocation");
            if (invalid != null) {
                return invalid;
            }
            JsonObject driver = s.find("employees", "id", text(r.body, "employee_id"));
            boolean free = driver != null && s.find("vehicles", "id", text(r.body, "vehicle_id")) != null
                    && unassignedDriver(s, driver, text(r.body, "date_allocation"));
            return record(s, "temp_driver_assignments", r.body, free, "Driver is not unassigned for this date");
        });

    }

    /** The field as text, "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** An ad-hoc vehicle of the zone, not under maintenance, with no temporary assignment for that date and shift. */
    private static boolean unassignedVehicle(BackendServer s, JsonObject vehicle, String zoneId, String shiftId, String date) {
        if (!vehicle.get("is_adhoc").getAsBoolean() || vehicle.get("under_maintenance").getAsBoolean() || !text(vehicle, "zone_id").equals(zoneId)) {
            return false;
        }
        for (JsonElement e : s.table("temp_vehicle_assignments")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "vehicle_id").equals(text(vehicle, "id")) && text(row, "date_allocation").equals(date)
                    && text(row, "shift_id").equals(String.valueOf(shiftId))) {
                return false;
            }
        }
        return true;
    }

    /** A driver with no vehicle of its own and no temporary assignment for that date. */
    private static boolean unassignedDriver(BackendServer s, JsonObject driver, String date) {
        if (!text(driver, "vehicle_id").isEmpty()) {
            return false;
        }
        for (JsonElement e : s.table("temp_driver_assignments")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "employee_id").equals(text(driver, "id")) && text(row, "date_allocation").equals(date)) {
                return false;
            }
        }
        return true;
    }

    /** 422 for the first missing field or a date_allocation that is not yyyy-MM-dd; null when the body is complete. */
    private static BackendServer.Reply invalid(JsonObject body, String... fields) {
        for (String field : fields) {
            if (text(body, field).isEmpty()) {
                return BackendServer.error(422, "required", field, field + " is required");
            }
        }
        try {
            LocalDate.parse(text(body, "date_allocation"));
            return null;
        } catch (DateTimeParseException e) {
            return BackendServer.error(422, "date", "date_allocation", "date_allocation must be yyyy-MM-dd");
        }
    }

    /** Appends the body (with an id) when free and answers it; else success with data null and the reason. */
    private static BackendServer.Reply record(BackendServer s, String table, JsonObject body, boolean free, String refusal) {
        if (!free) {
            BackendServer.Reply reply = BackendServer.ok(null);
            ((JsonObject) reply.body).addProperty("message", refusal);
            return reply;
        }
        JsonObject row = body.deepCopy();
        row.addProperty("id", s.table(table).size() + 1);
        s.table(table).add(row);
        return BackendServer.ok(row);
    }
}
