package com.norlemex.iswm.backend;

import static com.norlemex.iswm.backend.BackendServer.error;
import static com.norlemex.iswm.backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/** Endpoints of vehicles, their routes and GPS data (all_vehicle*, routes, vehicle_routes, current_gps_data, gps_log_page, vehicle_movement_report, vehicle_alerts, ward_vehicle_shift). */
final class VehicleApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** Half the side, in degrees, of the square drawn for a point-like station. */
    private static final double SQUARE = 0.0003;
    /** A parked vehicle stands this close (m) to its zone's parking lot. */
    private static final double PARKED_WITHIN_M = 150;
    private static final int PER_PAGE = 600;

    private VehicleApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/v1/all_vehicle_by_zone/(\\d+)/?", (r, m) -> byZone(s, Integer.parseInt(m.group(1)), !"false".equals(r.query("geometry"))));
        s.route("GET", "/api/v1/all_vehicle_by_ward/(\\d+)/?", (r, m) -> ok(vehicles(s, "ward_id", Integer.parseInt(m.group(1)))));
        s.route("GET", "/api/v1/all_vehicle/(\\d+)/?", (r, m) -> ok(vehicles(s, "zone_id", Integer.parseInt(m.group(1)))));
        s.route("GET", "/api/v1/ward_vehicle_shift/(\\d+)/?", (r, m) -> wardVehicleShift(s, r, Integer.parseInt(m.group(1))));
        s.route("GET", "/api/v1/routes/(\\d+)/?", (r, m) -> {
            JsonObject route = s.find("routes", "id", m.group(1));
            return route == null ? error(404, "ModelNotFoundException", null, "Route not found") : ok(route(s, route));
        });
        s.route("GET", "/api/v1/vehicle_routes/(\\d+)/?", (r, m) -> {
            JsonArray list = new JsonArray();
            for (JsonElement route : s.table("routes")) {
                if (m.group(1).equals(str(route.getAsJsonObject().get("vehicle_id")))) {
                    list.add(route(s, route.getAsJsonObject()));
                }
            }
            return ok(list);
        });
        s.route("GET", "/api/v1/current_gps_data/([^/]+)/?", (r, m) -> page(s, r, m.group(1), today(), null));
        s.route("GET", "/api/v1/gps_log_page/([^/]+)/([^/]+)(?:/(-?\\d+))?/?", (r, m) -> page(s, r, m.group(1), m.group(2), m.group(3)));
        s.route("GET", "/api/v1/vehicle_movement_report/([^/]+)/([^/]+)(?:/(-?\\d+))?/?", (r, m) -> movement(s, m.group(1), m.group(2), m.group(3)));
        s.route("GET", "/api/v1/vehicle_alerts/?", (r, m) -> vehicleAlerts(s, r));
    }

    // ---- vehicles

    private static BackendServer.Reply byZone(BackendServer s, int zoneId, boolean geometry) {
        JsonObject zone = s.find("regions", "id", zoneId);
        if (zone == null) {
            return error(404, "ModelNotFoundException", null, "Region not found");
        }
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "region_name", "region_code", "parent_id"}) {
            item.add(key, zone.get(key));
        }
        JsonArray wards = new JsonArray();
        for (JsonElement row : s.table("regions")) {
            JsonObject region = row.getAsJsonObject();
            if (String.valueOf(zoneId).equals(str(region.get("parent_id")))) {
                wards.add(ward(s, region, geometry));
            }
        }
        item.add("childs", wards);
        item.add("vehicles", vehicles(s, "zone_id", zoneId));
        item.add("fuel_station", zoneStations(s, "fuel_stations", "fuel_station", zoneId, geometry));
        item.add("parking_lot", zoneStations(s, "parking_lots", "parking_lot", zoneId, geometry));
        item.add("transfer_station", zoneStations(s, "transfer_stations", "transfer_station", zoneId, geometry));
        JsonArray data = new JsonArray();
        data.add(item);
        return ok(data);
    }

    /** A ward as ZoneWards reads it: polygon as a feature collection, its routes, the zone's transfer station. */
    private static JsonObject ward(BackendServer s, JsonObject region, boolean geometry) {
        JsonObject ward = new JsonObject();
        for (String key : new String[]{"id", "region_name", "region_code", "parent_id"}) {
            ward.add(key, region.get(key));
        }
        if (geometry) {
            ward.add("geometry", regionGeometry(region));
        }
        JsonArray routes = new JsonArray();
        for (JsonElement row : s.table("routes")) {
            JsonObject route = row.getAsJsonObject();
            if (str(region.get("id")).equals(str(route.get("ward_id")))) {
                JsonObject item = new JsonObject();
                item.add("id", route.get("id"));
                item.add("route_name", route.get("route_name"));
                if (geometry) {
                    item.add("geometry", line(s, route));
                }
                routes.add(item);
            }
        }
        ward.add("routes", routes);
        ward.add("transfer_station", zoneStations(s, "transfer_stations", "transfer_station", region.get("parent_id").getAsInt(), geometry));
        return ward;
    }

    private static JsonArray vehicles(BackendServer s, String key, int id) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("vehicles")) {
            if (String.valueOf(id).equals(str(row.getAsJsonObject().get(key)))) {
                list.add(vehicle(s, row.getAsJsonObject()));
            }
        }
        return list;
    }

    /** The ward's vehicles that have a shift and route (the ad-hoc ones have none); ?shift_id narrows. */
    private static BackendServer.Reply wardVehicleShift(BackendServer s, BackendServer.Req r, int wardId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("vehicles")) {
            JsonObject v = row.getAsJsonObject();
            String shift = r.query("shift_id");
            if (String.valueOf(wardId).equals(str(v.get("ward_id"))) && !v.get("route_id").isJsonNull()
                    && (shift == null || shift.equals(str(v.get("shift_id"))))) {
                list.add(vehicle(s, v));
            }
        }
        return ok(list);
    }

    /** One vehicle in the names of allvehicle.Datum and models.Vehicle / AllWardVehicleDatum. */
    static JsonObject vehicle(BackendServer s, JsonObject v) {
        int id = v.get("id").getAsInt();
        int zoneId = v.get("zone_id").getAsInt();
        JsonObject out = new JsonObject();
        out.add("id", v.get("id"));
        out.add("registration_no", v.get("registration_no"));
        out.add("vehicle_type_id", v.get("vehicle_type_id"));
        out.add("vehicle_types", s.find("vehicle_types", "id", v.get("vehicle_type_id").getAsInt()).deepCopy());
        out.addProperty("is_active", true);
        out.add("status", v.get("status"));
        out.add("is_adhoc", v.get("is_adhoc"));
        out.add("under_maintenance", v.get("under_maintenance"));

        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.add("imei_no", v.get("imei"));
        device.add("pivot", pivot("gps_device_id", id, "vehicle_id", id));
        JsonArray last = new JsonArray();
        List<JsonObject> track = fixes(s, v, today(), null);
        if (!track.isEmpty()) {
            JsonObject fix = track.get(track.size() - 1);
            JsonObject datum = new JsonObject();
            datum.add("imei", v.get("imei"));
            datum.add("lat", fix.get("lat"));
            datum.add("lng", fix.get("lng"));
            datum.addProperty("speed", Math.round(fix.get("speed").getAsDouble()));
            datum.add("direction", fix.get("direction"));
            datum.add("ignition_status", fix.get("ignition"));
            datum.add("date_time_data", fix.get("date_time_date"));
            datum.add("datetime", fix.get("date_time_date"));
            datum.add("created_at", fix.get("date_time_date"));
            datum.add("updated_at", fix.get("date_time_date"));
            last.add(datum);
        }
        device.add("gpsdatum", last);
        JsonArray devices = new JsonArray();
        devices.add(device);
        out.add("gps_devices", devices);

        JsonArray employees = new JsonArray();
        JsonObject driver = v.get("driver_id").isJsonNull() ? null : s.find("employees", "id", v.get("driver_id").getAsInt());
        if (driver != null) {
            JsonObject e = new JsonObject();
            for (String key : new String[]{"id", "first_name", "last_name", "mobile_no_1"}) {
                e.add(key, driver.get(key));
            }
            e.add("pivot", pivot("employee_id", driver.get("id").getAsInt(), "vehicle_id", id));
            employees.add(e);
        }
        out.add("employees", employees);

        JsonObject ts = first(s, "transfer_stations", zoneId);
        JsonArray routes = new JsonArray();
        JsonArray statuses = new JsonArray();
        if (!v.get("route_id").isJsonNull()) {
            JsonObject route = s.find("routes", "id", v.get("route_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", route.get("id"));
            item.add("route_name", route.get("route_name"));
            item.add("pivot", pivot("route_id", route.get("id").getAsInt(), "vehicle_id", id));
            JsonObject region = new JsonObject();
            region.add("id", route.get("ward_id"));
            region.add("pivot", pivot("region_id", route.get("ward_id").getAsInt(), "route_id", route.get("id").getAsInt()));
            JsonArray stations = new JsonArray();
            if (ts != null) {
                JsonObject station = new JsonObject();
                station.add("transfer_station_id", ts.get("id"));
                station.add("pivot", pivot("region_id", route.get("ward_id").getAsInt(), "transfer_station_id", ts.get("id").getAsInt()));
                stations.add(station);
            }
            region.add("transferStation", stations);
            JsonArray regions = new JsonArray();
            regions.add(region);
            item.add("regions", regions);
            routes.add(item);
            JsonObject status = new JsonObject();
            status.add("coverage_percentage", route.get("coverage_percentage"));
            status.add("inorder_coverage_percentage", route.get("inorder_coverage_percentage"));
            statuses.add(status);
        }
        out.add("routes", routes);
        out.add("current_vehicle_statuses", statuses);

        JsonObject region = new JsonObject();
        region.add("id", v.get("ward_id"));
        JsonObject ward = s.find("regions", "id", v.get("ward_id").getAsInt());
        region.add("region_name", ward.get("region_name"));
        region.add("region_code", ward.get("region_code"));
        region.add("fuelStation", idList(first(s, "fuel_stations", zoneId), "fuel_station_id"));
        region.add("parkingLot", idList(first(s, "parking_lots", zoneId), "parkinglot_id"));
        JsonArray regions = new JsonArray();
        regions.add(region);
        out.add("regions", regions);

        JsonArray checkList = new JsonArray();
        for (JsonElement row : s.table("vehicle_check_points")) {
            if (String.valueOf(id).equals(str(row.getAsJsonObject().get("vehicle_id")))) {
                checkList.add(row.deepCopy());
            }
        }
        out.add("check_list", checkList);

        int trips = 0;
        for (JsonElement trip : s.table("transfer_station_trips")) {
            trips += String.valueOf(id).equals(str(trip.getAsJsonObject().get("vehicle_id"))) ? 1 : 0;
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("transfer_station_trip_count", String.valueOf(trips));
        out.add("__meta__", meta);
        return out;
    }

    // ---- routes

    /** A route in the names of NewAllRoutesDatum and planedroute.Datum: line, lanes with start/end points, its ward. */
    private static JsonObject route(BackendServer s, JsonObject route) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "route_name", "ward_id", "zone_id", "shift_id", "vehicle_id", "length_km"}) {
            out.add(key, route.get(key));
        }
        out.add("coordinates", line(s, route));
        JsonArray lanes = new JsonArray();
        for (JsonElement row : route.getAsJsonArray("lanes")) {
            JsonObject lane = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", lane.get("id"));
            item.add("name", lane.get("lane_name"));
            item.add("lane_name", lane.get("lane_name"));
            item.add("lane_order", lane.get("lane_order"));
            item.add("route_id", route.get("id"));
            item.add("start_point", point(lane.getAsJsonArray("start")));
            item.add("end_point", point(lane.getAsJsonArray("end")));
            item.addProperty("total_distance", Math.round(length(lane.getAsJsonArray("coordinates")) * 100) / 100.0);
            item.addProperty("is_active", true);
            lanes.add(item);
        }
        out.add("lanes", lanes);
        JsonObject ward = s.find("regions", "id", route.get("ward_id").getAsInt());
        JsonObject region = new JsonObject();
        for (String key : new String[]{"id", "region_name", "region_code"}) {
            region.add(key, ward.get(key));
        }
        region.add("geometry", regionGeometry(ward));
        region.add("pivot", pivot("region_id", ward.get("id").getAsInt(), "route_id", route.get("id").getAsInt()));
        JsonArray regions = new JsonArray();
        regions.add(region);
        out.add("regions", regions);
        return out;
    }

    /** Coordinates: {geometry_json: a LineString feature, colours}; the route takes its ward's border colour. */
    private static JsonObject line(BackendServer s, JsonObject route) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "LineString");
        geometry.add("coordinates", route.get("coordinates").deepCopy());
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("properties", new JsonObject());
        feature.add("geometry", geometry);
        String colour = s.find("regions", "id", route.get("ward_id").getAsInt()).getAsJsonObject("geometry").get("geometry_border_color").getAsString();
        return colours(feature, colour, colour);
    }

    private static JsonObject point(JsonArray lngLat) {
        JsonObject point = new JsonObject();
        point.add("x", lngLat.get(0));
        point.add("y", lngLat.get(1));
        return point;
    }

    // ---- GPS

    static String today() {
        return LocalDate.now().toString();
    }

    /** The shift a vehicle's track belongs to; ad-hoc vehicles run in the morning shift. */
    private static int shiftOf(JsonObject vehicle) {
        return vehicle.get("shift_id").isJsonNull() ? 1 : vehicle.get("shift_id").getAsInt();
    }

    /** Date and time of a row of the world: the asked date, the shift's start plus offset minutes. */
    static LocalDateTime at(BackendServer s, String date, int shiftId, int offsetMin) {
        LocalTime start = LocalTime.parse(s.find("shifts", "id", shiftId).get("start_time").getAsString());
        return LocalDate.parse(date).atTime(start).plusMinutes(offsetMin);
    }

    private static boolean isToday(String date) {
        try {
            return LocalDate.parse(date).equals(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /**
     * The vehicle's fixes on that date (only today has any) in that shift (null: any), as the
     * track models read them (speed in whole km/h).
     */
    static List<JsonObject> fixes(BackendServer s, JsonObject vehicle, String date, String shift) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject track = s.find("gps_tracks", "imei", vehicle.get("imei").getAsString());
        int shiftId = shiftOf(vehicle);
        if (track == null || !isToday(date) || (shift != null && !shift.equals(String.valueOf(shiftId)))) {
            return list;
        }
        int i = 0;
        for (JsonElement row : track.getAsJsonArray("points")) {
            JsonObject p = row.getAsJsonObject();
            LocalDateTime time = at(s, date, shiftId, p.get("offset_min").getAsInt());
            JsonObject fix = new JsonObject();
            fix.addProperty("id", vehicle.get("id").getAsInt() * 100000 + ++i);
            fix.add("imei", vehicle.get("imei"));
            fix.addProperty("device_type", "FMB920");
            fix.add("lat", p.get("lat"));
            fix.add("lng", p.get("lng"));
            fix.addProperty("speed", Math.round(p.get("speed").getAsDouble()));
            fix.add("ignition", p.get("ignition"));
            fix.add("direction", p.get("direction"));
            fix.addProperty("sat_count", 12);
            fix.addProperty("hdop", "0.8");
            fix.addProperty("pdop", "1.2");
            fix.addProperty("date_time_date", TIME.format(time));
            fix.addProperty("datetime", TIME.format(time));
            fix.addProperty("@timestamp", STAMP.format(time.plusSeconds(5)));
            list.add(fix);
        }
        return list;
    }

    /** One page of the track: {success, total, perPage, page, lastPage, data}. */
    private static BackendServer.Reply page(BackendServer s, BackendServer.Req r, String imei, String date, String shift) {
        JsonObject vehicle = s.find("vehicles", "imei", imei);
        if (vehicle == null) {
            return error(404, "ModelNotFoundException", null, "GPS device not found");
        }
        List<JsonObject> all = fixes(s, vehicle, date, shift);
        int perPage = r.query("perPage") == null ? PER_PAGE : Math.max(1, Integer.parseInt(r.query("perPage")));
        int page = r.query("page") == null ? 1 : Math.max(1, Integer.parseInt(r.query("page")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            data.add(all.get(i));
        }
        BackendServer.Reply reply = ok(data);
        JsonObject body = (JsonObject) reply.body;
        body.addProperty("total", all.size());
        body.addProperty("perPage", perPage);
        body.addProperty("page", page);
        body.addProperty("lastPage", (all.size() + perPage - 1) / perPage);
        return reply;
    }

    /**
     * The day's summary from the track: first and last fix, distance, average speed of the moving
     * fixes, and the time between fixes by the state at its end: moving (active), engine on and
     * still (idle), engine off at the zone's parking lot (parking) or elsewhere (stoppage).
     */
    private static BackendServer.Reply movement(BackendServer s, String imei, String date, String shift) {
        JsonObject vehicle = s.find("vehicles", "imei", imei);
        if (vehicle == null) {
            return error(404, "ModelNotFoundException", null, "GPS device not found");
        }
        List<JsonObject> track = fixes(s, vehicle, date, shift);
        JsonObject lot = first(s, "parking_lots", vehicle.get("zone_id").getAsInt());
        double km = 0, speeds = 0;
        long active = 0, idle = 0, stoppage = 0, parking = 0, moving = 0;
        for (int i = 1; i < track.size(); i++) {
            JsonObject a = track.get(i - 1), b = track.get(i);
            km += metres(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble()) / 1000;
            long seconds = java.time.Duration.between(LocalDateTime.parse(a.get("date_time_date").getAsString(), TIME),
                    LocalDateTime.parse(b.get("date_time_date").getAsString(), TIME)).getSeconds();
            if (b.get("speed").getAsInt() > 0) {
                active += seconds;
                speeds += b.get("speed").getAsInt();
                moving++;
            } else if (b.get("ignition").getAsInt() == 1) {
                idle += seconds;
            } else if (lot != null && metres(b.get("lat").getAsDouble(), b.get("lng").getAsDouble(), lot.get("lat").getAsDouble(), lot.get("lng").getAsDouble()) <= PARKED_WITHIN_M) {
                parking += seconds;
            } else {
                stoppage += seconds;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("status_code", 200);
        body.addProperty("imei", imei);
        body.addProperty("registration_no", vehicle.get("registration_no").getAsString());
        body.addProperty("date", date);
        body.add("shift_id", shift == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(Integer.parseInt(shift)));
        body.addProperty("total_distance", Math.round(km * 100) / 100.0);
        body.addProperty("average_speed", moving == 0 ? 0 : Math.round(speeds / moving * 100) / 100.0);
        body.addProperty("total_active_duration", duration(active));
        body.addProperty("total_idle_duration", duration(idle));
        body.addProperty("total_stoppage_duration", duration(stoppage));
        body.addProperty("parking_duration", duration(parking));
        if (!track.isEmpty()) {
            JsonObject start = track.get(0), end = track.get(track.size() - 1);
            body.add("start_time", start.get("date_time_date"));
            body.add("end_time", end.get("date_time_date"));
            body.add("start_point", latLng(start));
            body.add("end_point", latLng(end));
        }
        return new BackendServer.Reply(200, body);
    }

    private static JsonArray latLng(JsonObject fix) {
        JsonArray point = new JsonArray();
        point.add(fix.get("lat"));
        point.add(fix.get("lng"));
        return point;
    }

    private static String duration(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The alerts of the vehicle with ?imei on ?date (only today has any), in ?shift_id when given. */
    private static BackendServer.Reply vehicleAlerts(BackendServer s, BackendServer.Req r) {
        String date = r.query("date") == null ? today() : r.query("date");
        String shift = r.query("shift_id");
        JsonObject vehicle = r.query("imei") == null ? null : s.find("vehicles", "imei", r.query("imei"));
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("alerts")) {
            JsonObject alert = row.getAsJsonObject();
            if (vehicle == null || !isToday(date) || !str(vehicle.get("id")).equals(str(alert.get("vehicle_id")))
                    || (shift != null && !shift.equals(str(alert.get("shift_id"))))) {
                continue;
            }
            JsonObject type = s.find("alert_types", "id", alert.get("alert_type_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", alert.get("id"));
            item.add("vehicle_id", alert.get("vehicle_id"));
            item.add("route_id", alert.get("route_id"));
            item.add("shift_id", alert.get("shift_id"));
            item.add("status", alert.get("status"));
            item.add("description", alert.get("description"));
            item.addProperty("created_at", TIME.format(at(s, date, alert.get("shift_id").getAsInt(), alert.get("offset_min").getAsInt())));
            item.add("alert_type", type.deepCopy());
            item.add("alert_parameter_json", alert.get("parameters").deepCopy());
            JsonObject point = new JsonObject();
            point.add("x", alert.get("lng"));
            point.add("y", alert.get("lat"));
            item.add("alert_point", point);
            list.add(item);
        }
        return ok(list);
    }

    // ---- stations and geometry

    private static JsonArray zoneStations(BackendServer s, String table, String prefix, int zoneId, boolean geometry) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table(table)) {
            if (zoneId == row.getAsJsonObject().get("zone_id").getAsInt()) {
                list.add(station(row.getAsJsonObject(), prefix, geometry));
            }
        }
        return list;
    }

    /**
     * A station as a small square: transfer stations as a feature collection (TransferStation
     * and ZoneWards read features), the others as one feature.
     */
    private static JsonObject station(JsonObject row, String prefix, boolean geometry) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add(prefix + "_name", row.get("name"));
        out.add(prefix + "_address", row.get("address"));
        out.add("address", row.get("address"));
        out.add("contact_no", row.get("contact_no"));
        out.add("zone_id", row.get("zone_id"));
        out.add("ward_id", row.get("ward_id"));
        if (prefix.equals("fuel_station")) {
            out.add("fuel_station_incharge_phone_no_1", row.get("contact_no"));
        }
        if (row.has("capacity_tons")) {
            out.add("capacity_tons", row.get("capacity_tons"));
        }
        if (geometry) {
            double lng = row.get("lng").getAsDouble(), lat = row.get("lat").getAsDouble();
            JsonArray ring = new JsonArray();
            double[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
            for (double[] c : corners) {
                JsonArray p = new JsonArray();
                p.add(Math.round((lng + c[0] * SQUARE) * 1e6) / 1e6);
                p.add(Math.round((lat + c[1] * SQUARE) * 1e6) / 1e6);
                ring.add(p);
            }
            JsonArray rings = new JsonArray();
            rings.add(ring);
            JsonObject polygon = new JsonObject();
            polygon.addProperty("type", "Polygon");
            polygon.add("coordinates", rings);
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("properties", new JsonObject());
            feature.add("geometry", polygon);
            String colour = prefix.equals("parking_lot") ? "#1e90ff" : prefix.equals("fuel_station") ? "#228b22"
                    : prefix.equals("transfer_station") ? "#8b4513" : "#ff8c00";
            out.add("geometry", colours(prefix.equals("transfer_station") ? collection(feature) : feature, colour, colour));
        }
        return out;
    }

    /** A region's polygon as a feature collection with its colours (ZoneWards, planedroute.Region). */
    private static JsonObject regionGeometry(JsonObject region) {
        JsonObject geometry = region.getAsJsonObject("geometry");
        return colours(collection(geometry.getAsJsonObject("geometry_json").deepCopy()),
                geometry.get("geometry_fill_color").getAsString(), geometry.get("geometry_border_color").getAsString());
    }

    private static JsonObject collection(JsonObject feature) {
        JsonArray features = new JsonArray();
        features.add(feature);
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return collection;
    }

    private static JsonObject colours(JsonObject geometryJson, String fill, String border) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("geometry_fill_color", fill);
        geometry.addProperty("geometry_border_color", border);
        geometry.add("geometry_json", geometryJson);
        return geometry;
    }

    // ---- helpers

    private static JsonObject first(BackendServer s, String table, int zoneId) {
        return s.find(table, "zone_id", zoneId);
    }

    private static JsonArray idList(JsonObject row, String key) {
        JsonArray list = new JsonArray();
        if (row != null) {
            JsonObject item = new JsonObject();
            item.add(key, row.get("id"));
            list.add(item);
        }
        return list;
    }

    private static JsonObject pivot(String k1, int v1, String k2, int v2) {
        JsonObject pivot = new JsonObject();
        pivot.addProperty(k1, v1);
        pivot.addProperty(k2, v2);
        return pivot;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Length in km of a [lng, lat] line. */
    private static double length(JsonArray line) {
        double km = 0;
        for (int i = 1; i < line.size(); i++) {
            JsonArray a = line.get(i - 1).getAsJsonArray(), b = line.get(i).getAsJsonArray();
            km += metres(a.get(1).getAsDouble(), a.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(0).getAsDouble()) / 1000;
        }
        return km;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
