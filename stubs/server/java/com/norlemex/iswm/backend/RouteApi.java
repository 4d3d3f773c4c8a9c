package com.norlemex.iswm.backend;

import static com.norlemex.iswm.backend.BackendServer.error;
import static com.norlemex.iswm.backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/** Endpoints of all routes, drivers and defaulters (zone_route_vehicles_mob_app, route_coverage, all_zone_driver, defaulter_drivers). */
final class RouteApi {

    private RouteApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/v1/zone_route_vehicles_mob_app/(\\d+)/?", (r, m) -> zone(s, m.group(1), () -> {
            JsonObject body = (JsonObject) ok(routes(s, m.group(1))).body;
            body.add("all_route_avg", average(s, m.group(1)));
            return new BackendServer.Reply(200, body);
        }));
        s.route("GET", "/api/v1/route_coverage/(\\d+)/?", (r, m) -> zone(s, m.group(1), () -> ok(average(s, m.group(1)))));
        s.route("GET", "/api/v1/all_zone_driver/(\\d+)/?", (r, m) -> zone(s, m.group(1), () -> ok(drivers(s, m.group(1), false))));
        s.route("GET", "/api/v1/defaulter_drivers/(\\d+)/?", (r, m) -> zone(s, m.group(1), () -> ok(drivers(s, m.group(1), true))));
    }

    /** The answer for a zone (a region without parent), else 404. */
    private static BackendServer.Reply zone(BackendServer s, String zoneId, java.util.function.Supplier<BackendServer.Reply> answer) {
        JsonObject zone = s.find("regions", "id", zoneId);
        if (zone == null || !zone.get("parent_id").isJsonNull()) {
            return error(404, "ModelNotFoundException", null, "E_MISSING_DATABASE_ROW: Cannot find zone " + zoneId);
        }
        return answer.get();
    }

    /** [{avg}]: the mean of today's coverage of the zone's routes, as text ("29.75"). */
    private static JsonArray average(BackendServer s, String zoneId) {
        double sum = 0;
        int n = 0;
        for (JsonElement row : s.table("routes")) {
            if (zoneId.equals(row.getAsJsonObject().get("zone_id").getAsString())) {
                sum += row.getAsJsonObject().get("coverage_percentage").getAsDouble();
                n++;
            }
        }
        JsonObject avg = new JsonObject();
        avg.addProperty("avg", n == 0 ? null : String.format(Locale.ROOT, "%.2f", sum / n));
        JsonArray list = new JsonArray();
        list.add(avg);
        return list;
    }

    /**
     * The zone's routes as AllRoutesDatum reads them: estimated_distance (the route's length), the line,
     * its ward (with the zone's fuel station, parking lot and transfer station) and its vehicle with
     * today's vehicle_route_statuses.
     */
    private static JsonArray routes(BackendServer s, String zoneId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("routes")) {
            JsonObject route = row.getAsJsonObject();
            if (!zoneId.equals(route.get("zone_id").getAsString())) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("id", route.get("id"));
            out.add("route_name", route.get("route_name"));
            out.add("estimated_distance", route.get("length_km"));
            JsonObject ward = s.find("regions", "id", route.get("ward_id").getAsInt());
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "LineString");
            geometry.add("coordinates", route.get("coordinates").deepCopy());
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            JsonObject coordinates = new JsonObject();
            coordinates.add("geometry_json", feature);
            coordinates.add("geometry_fill_color", ward.getAsJsonObject("geometry").get("geometry_border_color"));
            coordinates.add("geometry_border_color", ward.getAsJsonObject("geometry").get("geometry_border_color"));
            out.add("coordinates", coordinates);

            JsonObject region = new JsonObject();
            for (String key : new String[]{"id", "region_name", "region_code", "parent_id"}) {
                region.add(key, ward.get(key));
            }
            JsonObject parents = new JsonObject();
            parents.add("fuel_station", named(s, "fuel_stations", "fuel_station_name", zoneId));
            parents.add("parking_lot", named(s, "parking_lots", "parking_lot_name", zoneId));
            region.add("parents", parents);
            region.add("transfer_stations", named(s, "transfer_stations", "transfer_station_name", zoneId));
            JsonArray regions = new JsonArray();
            regions.add(region);
            out.add("regions", regions);

            JsonArray vehicles = new JsonArray();
            JsonObject v = route.get("vehicle_id").isJsonNull() ? null : s.find("vehicles", "id", route.get("vehicle_id").getAsInt());
            if (v != null) {
                JsonObject vehicle = VehicleApi.vehicle(s, v);
                JsonObject status = new JsonObject();
                status.add("coverage_percentage", route.get("coverage_percentage"));
                JsonArray statuses = new JsonArray();
                statuses.add(status);
                vehicle.add("vehicle_route_statuses", statuses);
                vehicles.add(vehicle);
            }
            out.add("vehicles", vehicles);
            list.add(out);
        }
        return list;
    }

    /** The zone's stations of a table as [{id, <name key>}]. */
    private static JsonArray named(BackendServer s, String table, String nameKey, String zoneId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table(table)) {
            if (zoneId.equals(row.getAsJsonObject().get("zone_id").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("id", row.getAsJsonObject().get("id"));
                item.add(nameKey, row.getAsJsonObject().get("name"));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The zone's drivers that drive a vehicle (the screens read each one's first vehicle), or only the
     * defaulters, as DefaulterDriversDatum reads them: the employee, [his vehicle], today's alerts of
     * that vehicle.
     */
    private static JsonArray drivers(BackendServer s, String zoneId, boolean defaultersOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("employees")) {
            JsonObject driver = row.getAsJsonObject();
            if (!zoneId.equals(driver.get("zone_id").getAsString()) || driver.get("vehicle_id").isJsonNull()
                    || (defaultersOnly && !driver.get("is_defaulter").getAsBoolean())) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "first_name", "last_name", "mobile_no_1"}) {
                out.add(key, driver.get(key));
            }
            JsonObject v = s.find("vehicles", "id", driver.get("vehicle_id").getAsInt());
            JsonArray vehicles = new JsonArray();
            vehicles.add(VehicleApi.vehicle(s, v));
            out.add("vehicles", vehicles);
            JsonArray alerts = new JsonArray();
            for (JsonElement a : s.table("alerts")) {
                if (v.get("id").getAsString().equals(a.getAsJsonObject().get("vehicle_id").getAsString())) {
                    alerts.add(alert(s, a.getAsJsonObject(), v));
                }
            }
            out.add("alerts", alerts);
            list.add(out);
        }
        return list;
    }

    /** An alert in the names of AllAlertsDatum. */
    private static JsonObject alert(BackendServer s, JsonObject a, JsonObject v) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "alert_type_id", "vehicle_id", "ward_id", "zone_id"}) {
            out.add(key, a.get(key));
        }
        out.addProperty("alert_count", 1);
        out.add("imei", v.get("imei"));
        out.addProperty("created_at", VehicleApi.TIME.format(VehicleApi.at(s, VehicleApi.today(),
                a.get("shift_id").getAsInt(), a.get("offset_min").getAsInt())));
        JsonObject type = s.find("alert_types", "id", a.get("alert_type_id").getAsInt());
        JsonObject alertType = new JsonObject();
        alertType.add("alert_type_name", type.get("alert_type_name"));
        alertType.add("slug", type.get("slug"));
        out.add("alert_type", alertType);
        out.add("alert_parameter_json", a.get("parameters").deepCopy());
        JsonObject point = new JsonObject();
        point.add("x", a.get("lng"));
        point.add("y", a.get("lat"));
        out.add("alert_point", point);
        return out;
    }
}
