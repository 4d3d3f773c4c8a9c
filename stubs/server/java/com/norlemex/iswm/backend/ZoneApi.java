package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;

/**
 * Endpoints of the main screen's zone chain, the Home dashboard and the lookups (regions, shifts,
 * stations, vehicle types, alert types), and the socket topic alert:official_app_dashboard_{zone}:
 * a join gets the zone's dashboard at once, and any POST that changes a zone's dashboard (alerts,
 * logs, drivers) sends the new one to the sockets joined to it.
 */
final class ZoneApi {

    static final String DASHBOARD_TOPIC = "alert:official_app_dashboard_";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final String[] ROUTE_COLORS = {"#e6194b", "#3cb44b", "#4363d8", "#f58231", "#911eb4", "#42d4f4", "#f032e6", "#9a6324"};

    private ZoneApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/v1/regions/(\\d+)", (r, m) -> regions(s, id(m), !"false".equals(r.query("geometry")), "yes".equals(r.query("active_routes"))));
        s.route("GET", "/api/v1/workshops/?", (r, m) -> BackendServer.ok(stations(s, "workshops", row -> true, ZoneApi::workshop)));
        s.route("GET", "/api/v1/zone_fuel_station/(\\d+)", (r, m) -> BackendServer.ok(stations(s, "fuel_stations", inZone(id(m)), ZoneApi::fuelStation)));
        s.route("GET", "/api/v1/zone_parkinglot/(\\d+)", (r, m) -> BackendServer.ok(stations(s, "parking_lots", inZone(id(m)), ZoneApi::parkingLot)));
        s.route("GET", "/api/v1/zone_transfer_station/(\\d+)", (r, m) -> BackendServer.ok(stations(s, "transfer_stations", inZone(id(m)), ZoneApi::transferStation)));
        s.route("GET", "/api/v1/zone_vehicles_mob/(\\d+)", (r, m) -> BackendServer.ok(vehicles(s, inZone(id(m)), ZoneApi::vehicle)));
        s.route("GET", "/api/v1/all_zone_vehicles_status/(\\d+)", (r, m) -> BackendServer.ok(vehicles(s, inZone(id(m)), ZoneApi::vehicleStatus)));
        s.route("GET", "/api/v1/zone_vehicles_distance/(\\d+)", (r, m) -> BackendServer.ok(vehicles(s, inZone(id(m)), ZoneApi::distance)));
        s.route("GET", "/api/v1/alert_type_reason_type/?", (r, m) -> BackendServer.ok(reasonTypes(s)));
        s.route("GET", "/api/v1/official_app_dashboard/(\\d+)", (r, m) -> zoneOrError(s, id(m), () -> dashboard(s, id(m))));
        s.route("GET", "/api/v1/vehicle_count_by_status/?", (r, m) -> countByStatus(s, r.query("zone_id"), r.query("ward_id")));
        s.route("POST", "/api/v1/employee_locations/?", (r, m) -> employeeLocation(s, r));
        s.route("GET", "/api/v1/shifts/?", (r, m) -> BackendServer.ok(shifts(s, r.query("ward_id"))));
        s.route("GET", "/api/v1/get_current_shift/?", (r, m) -> BackendServer.ok(currentShift(s)));
        s.route("GET", "/api/v1/vehicle_types/?", (r, m) -> BackendServer.ok(s.table("vehicle_types").deepCopy()));
        s.route("GET", "/api/v1/alert_types/?", (r, m) -> BackendServer.ok(s.table("alert_types").deepCopy()));

        Map<Integer, String> sent = new HashMap<>();
        s.onJoin(topic -> {
            if (topic.startsWith(DASHBOARD_TOPIC) && topic.substring(DASHBOARD_TOPIC.length()).matches("\\d+")) {
                int zone = Integer.parseInt(topic.substring(DASHBOARD_TOPIC.length()));
                JsonObject region = s.find("regions", "id", zone);
                if (region != null && region.get("parent_id").isJsonNull()) {
                    JsonObject data = dashboard(s, zone);
                    sent.put(zone, data.toString());
                    s.publish(topic, "dashboard", data);
                }
            }
        });
        s.onChange(() -> {
            for (Integer zone : sent.keySet()) {
                JsonObject data = dashboard(s, zone);
                if (!data.toString().equals(sent.get(zone))) {
                    sent.put(zone, data.toString());
                    s.publish(DASHBOARD_TOPIC + zone, "dashboard", data);
                }
            }
        });
    }

    // ---- helpers

    private static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    private static Predicate<JsonObject> inZone(int zone) {
        return row -> row.get("zone_id").getAsInt() == zone;
    }

    private static int intOf(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    private static BackendServer.Reply zoneOrError(BackendServer s, int zone, Supplier<JsonElement> answer) {
        JsonObject region = s.find("regions", "id", zone);
        if (region == null || !region.get("parent_id").isJsonNull()) {
            return BackendServer.error(404, "ModelNotFoundException", null, "E_MISSING_DATABASE_ROW: Cannot find zone " + zone);
        }
        return BackendServer.ok(answer.get());
    }

    /** The world's clock: the shift running now and the minutes since its start (seed "clock"). */
    static JsonObject clock(BackendServer s) {
        return s.data.getAsJsonObject("clock");
    }

    /** Today's date at the shift's start plus offset_min, the city's wall time with a literal Z, as the app reads it (IST). */
    static String at(BackendServer s, int shiftId, double offsetMin) {
        JsonObject shift = s.find("shifts", "id", shiftId < 0 ? clock(s).get("shift_id").getAsInt() : shiftId);
        LocalTime start = LocalTime.parse(shift.get("start_time").getAsString());
        return LocalDate.now().atTime(start).plusSeconds(Math.round(offsetMin * 60)).format(ISO);
    }

    private static JsonArray polygon(double lng, double lat) {
        double d = 0.0003;
        double[][] corners = {{lng - d, lat - d}, {lng + d, lat - d}, {lng + d, lat + d}, {lng - d, lat + d}, {lng - d, lat - d}};
        JsonArray ring = new JsonArray();
        for (double[] corner : corners) {
            ring.add(point(corner[0], corner[1]));
        }
        JsonArray rings = new JsonArray();
        rings.add(ring);
        return rings;
    }

    private static JsonArray point(double lng, double lat) {
        JsonArray p = new JsonArray();
        p.add(lng);
        p.add(lat);
        return p;
    }

    private static JsonObject feature(String type, JsonElement coordinates) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", type);
        geometry.add("coordinates", coordinates);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("properties", new JsonObject());
        feature.add("geometry", geometry);
        return feature;
    }

    private static JsonObject collection(JsonObject feature) {
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        JsonArray features = new JsonArray();
        features.add(feature);
        collection.add("features", features);
        return collection;
    }

    private static JsonObject geometry(String fill, String border, JsonObject geometryJson) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("geometry_fill_color", fill);
        geometry.addProperty("geometry_border_color", border);
        geometry.add("geometry_json", geometryJson);
        return geometry;
    }

    private static JsonObject square(JsonObject station, String fill, String border, boolean asCollection) {
        JsonObject f = feature("Polygon", polygon(station.get("lng").getAsDouble(), station.get("lat").getAsDouble()));
        return geometry(fill, border, asCollection ? collection(f) : f);
    }

    private static JsonArray stations(BackendServer s, String table, Predicate<JsonObject> filter, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        for (JsonElement row : s.table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                out.add(shape.apply(row.getAsJsonObject()));
            }
        }
        return out;
    }

    private static JsonObject base(JsonObject row) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "zone_id", "ward_id", "lng", "lat", "contact_no"}) {
            out.add(key, row.get(key));
        }
        return out;
    }

    private static JsonObject workshop(JsonObject row) {
        JsonObject out = base(row);
        out.add("workshops_name", row.get("name"));
        out.add("workshops_address", row.get("address"));
        out.add("geometry", square(row, "#9e9e9e", "#424242", false));
        return out;
    }

    private static JsonObject fuelStation(JsonObject row) {
        JsonObject out = base(row);
        out.add("fuel_station_name", row.get("name"));
        out.add("fuel_station_address", row.get("address"));
        out.add("fuel_station_incharge_phone_no_1", row.get("contact_no"));
        out.add("fuel_station_incharge_phone_no_2", JsonNull.INSTANCE);
        out.addProperty("is_active", true);
        out.add("geometry", square(row, "#ff9800", "#e65100", false));
        return out;
    }

    private static JsonObject parkingLot(JsonObject row) {
        JsonObject out = base(row);
        out.add("parking_lot_name", row.get("name"));
        out.add("address", row.get("address"));
        out.add("geometry", square(row, "#2196f3", "#0d47a1", false));
        return out;
    }

    private static JsonObject transferStation(JsonObject row) {
        JsonObject out = base(row);
        out.add("transfer_station_name", row.get("name"));
        out.add("transfer_station_address", row.get("address"));
        out.add("capacity_tons", row.get("capacity_tons"));
        out.add("geometry", square(row, "#795548", "#3e2723", true));
        return out;
    }

    // ---- regions

    private static BackendServer.Reply regions(BackendServer s, int regionId, boolean withGeometry, boolean activeRoutes) {
        JsonObject region = s.find("regions", "id", regionId);
        if (region == null) {
            return BackendServer.error(404, "ModelNotFoundException", null, "E_MISSING_DATABASE_ROW: Cannot find region " + regionId);
        }
        boolean zone = region.get("parent_id").isJsonNull();
        int zoneId = zone ? regionId : region.get("parent_id").getAsInt();
        JsonObject datum = new JsonObject();
        datum.add("id", region.get("id"));
        datum.add("region_name", region.get("region_name"));
        datum.add("region_code", region.get("region_code"));
        datum.add("parent_id", region.get("parent_id"));
        if (withGeometry) {
            datum.add("geometry", regionGeometry(region));
        }
        JsonArray childs = new JsonArray();
        for (JsonElement row : s.table("regions")) {
            JsonObject ward = row.getAsJsonObject();
            if (intOf(ward, "parent_id") == regionId) {
                childs.add(ward(s, ward, withGeometry, activeRoutes));
            }
        }
        datum.add("childs", childs);
        Predicate<JsonObject> mine = zone ? inZone(regionId) : row -> intOf(row, "ward_id") == regionId;
        datum.add("vehicles", vehicles(s, mine, ZoneApi::vehicle));
        datum.add("fuel_station", stations(s, "fuel_stations", inZone(zoneId), ZoneApi::fuelStation));
        datum.add("parking_lot", stations(s, "parking_lots", inZone(zoneId), ZoneApi::parkingLot));
        JsonArray data = new JsonArray();
        data.add(datum);
        return BackendServer.ok(data);
    }

    private static JsonObject regionGeometry(JsonObject region) {
        JsonObject seed = region.getAsJsonObject("geometry");
        return geometry(seed.get("geometry_fill_color").getAsString(), seed.get("geometry_border_color").getAsString(),
                collection(seed.getAsJsonObject("geometry_json").deepCopy()));
    }

    /** A ward with its routes (with activeRoutes, those a vehicle runs) and the zone's transfer station. */
    private static JsonObject ward(BackendServer s, JsonObject ward, boolean withGeometry, boolean activeRoutes) {
        int wardId = ward.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.add("id", ward.get("id"));
        out.add("region_name", ward.get("region_name"));
        out.add("region_code", ward.get("region_code"));
        out.add("parent_id", ward.get("parent_id"));
        if (withGeometry) {
            out.add("geometry", regionGeometry(ward));
        }
        JsonArray routes = new JsonArray();
        for (JsonElement row : s.table("routes")) {
            JsonObject route = row.getAsJsonObject();
            if (route.get("ward_id").getAsInt() == wardId && (!activeRoutes || intOf(route, "vehicle_id") > 0)) {
                JsonObject item = new JsonObject();
                item.add("id", route.get("id"));
                item.add("route_name", route.get("route_name"));
                item.add("shift_id", route.get("shift_id"));
                if (withGeometry) {
                    String color = ROUTE_COLORS[(route.get("id").getAsInt() - 1) % ROUTE_COLORS.length];
                    item.add("geometry", geometry(color, color, feature("LineString", route.get("coordinates").deepCopy())));
                }
                routes.add(item);
            }
        }
        out.add("routes", routes);
        JsonArray transfer = new JsonArray();
        for (JsonElement row : s.table("transfer_stations")) {
            if (row.getAsJsonObject().get("zone_id").getAsInt() == ward.get("parent_id").getAsInt()) {
                JsonObject item = new JsonObject();
                item.add("id", row.getAsJsonObject().get("id"));
                item.add("transfer_station_name", row.getAsJsonObject().get("name"));
                if (withGeometry) {
                    item.add("geometry", square(row.getAsJsonObject(), "#795548", "#3e2723", true));
                }
                transfer.add(item);
            }
        }
        out.add("transfer_station", transfer);
        return out;
    }

    // ---- vehicles

    private interface VehicleShape {
        JsonObject apply(BackendServer s, JsonObject vehicle);
    }

    private static JsonArray vehicles(BackendServer s, Predicate<JsonObject> filter, VehicleShape shape) {
        JsonArray out = new JsonArray();
        for (JsonElement row : s.table("vehicles")) {
            if (filter.test(row.getAsJsonObject())) {
                out.add(shape.apply(s, row.getAsJsonObject()));
            }
        }
        return out;
    }

    /** The vehicle as zone_vehicles_mob and regions list it (models allvehicle.Datum). */
    private static JsonObject vehicle(BackendServer s, JsonObject v) {
        int vehicleId = v.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.add("id", v.get("id"));
        out.add("registration_no", v.get("registration_no"));
        out.add("vehicle_type_id", v.get("vehicle_type_id"));
        out.add("gps_devices", gpsDevices(s, v));
        out.add("employees", employees(s, vehicleId));
        JsonArray routes = new JsonArray();
        JsonObject route = intOf(v, "route_id") < 0 ? null : s.find("routes", "id", v.get("route_id").getAsInt());
        if (route != null) {
            JsonObject item = new JsonObject();
            item.add("id", route.get("id"));
            item.add("route_name", route.get("route_name"));
            JsonObject ward = new JsonObject();
            ward.add("id", route.get("ward_id"));
            JsonArray ts = new JsonArray();
            for (JsonElement row : s.table("transfer_stations")) {
                if (row.getAsJsonObject().get("zone_id").getAsInt() == route.get("zone_id").getAsInt()) {
                    JsonObject t = new JsonObject();
                    t.add("transfer_station_id", row.getAsJsonObject().get("id"));
                    t.add("pivot", pivot("region_id", route.get("ward_id"), "transfer_station_id", row.getAsJsonObject().get("id")));
                    ts.add(t);
                }
            }
            ward.add("transferStation", ts);
            ward.add("pivot", pivot("region_id", route.get("ward_id"), "route_id", route.get("id")));
            JsonArray wards = new JsonArray();
            wards.add(ward);
            item.add("regions", wards);
            item.add("pivot", pivot("route_id", route.get("id"), "vehicle_id", v.get("id")));
            routes.add(item);
        }
        out.add("routes", routes);
        JsonArray checkList = new JsonArray();
        for (JsonElement row : s.table("vehicle_check_points")) {
            if (row.getAsJsonObject().get("vehicle_id").getAsInt() == vehicleId) {
                JsonObject item = new JsonObject();
                item.add("id", row.getAsJsonObject().get("id"));
                item.add("vehicle_id", v.get("id"));
                checkList.add(item);
            }
        }
        out.add("check_list", checkList);
        return out;
    }

    /** The vehicle as all_zone_vehicles_status lists it (models allzonevehiclestatus.Datum). */
    private static JsonObject vehicleStatus(BackendServer s, JsonObject v) {
        int zoneId = v.get("zone_id").getAsInt();
        JsonObject out = new JsonObject();
        out.add("id", v.get("id"));
        out.add("registration_no", v.get("registration_no"));
        out.add("vehicle_type_id", v.get("vehicle_type_id"));
        out.add("vehicle_types", s.find("vehicle_types", "id", v.get("vehicle_type_id").getAsInt()).deepCopy());
        int trips = 0;
        for (JsonElement row : s.table("transfer_station_trips")) {
            trips += row.getAsJsonObject().get("vehicle_id").equals(v.get("id")) ? 1 : 0;
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("transfer_station_trip_count", String.valueOf(trips));
        out.add("__meta__", meta);
        out.add("employees", employees(s, v.get("id").getAsInt()));
        out.add("gps_devices", gpsDevices(s, v));
        JsonObject zone = new JsonObject();
        zone.addProperty("id", zoneId);
        JsonArray fuel = new JsonArray();
        for (JsonElement row : stations(s, "fuel_stations", inZone(zoneId), r -> r)) {
            JsonObject f = new JsonObject();
            f.add("fuel_station_id", row.getAsJsonObject().get("id"));
            f.add("pivot", pivot("fuel_station_id", row.getAsJsonObject().get("id"), "region_id", new JsonPrimitive(zoneId)));
            fuel.add(f);
        }
        zone.add("fuelStation", fuel);
        JsonArray parking = new JsonArray();
        for (JsonElement row : stations(s, "parking_lots", inZone(zoneId), r -> r)) {
            JsonObject p = new JsonObject();
            p.add("parkinglot_id", row.getAsJsonObject().get("id"));
            p.add("pivot", pivot("parking_lot_id", row.getAsJsonObject().get("id"), "region_id", new JsonPrimitive(zoneId)));
            parking.add(p);
        }
        zone.add("parkingLot", parking);
        JsonArray regions = new JsonArray();
        regions.add(zone);
        out.add("regions", regions);
        JsonObject ward = s.find("regions", "id", v.get("ward_id").getAsInt());
        JsonObject sub = new JsonObject();
        sub.add("id", ward.get("id"));
        sub.add("region_code", ward.get("region_code"));
        sub.add("region_name", ward.get("region_name"));
        JsonArray ts = new JsonArray();
        for (JsonElement row : stations(s, "transfer_stations", inZone(zoneId), r -> r)) {
            JsonObject t = new JsonObject();
            t.add("transfer_station_id", row.getAsJsonObject().get("id"));
            ts.add(t);
        }
        sub.add("transfer_stations", ts);
        JsonArray subRegions = new JsonArray();
        subRegions.add(sub);
        out.add("sub_regions", subRegions);
        JsonArray routes = new JsonArray();
        JsonArray routeStatuses = new JsonArray();
        JsonObject route = intOf(v, "route_id") < 0 ? null : s.find("routes", "id", v.get("route_id").getAsInt());
        if (route != null) {
            JsonObject item = new JsonObject();
            item.add("id", route.get("id"));
            routes.add(item);
            JsonObject status = new JsonObject();
            status.add("route_id", route.get("id"));
            status.add("coverage_percentage", route.get("coverage_percentage"));
            routeStatuses.add(status);
        }
        out.add("routes", routes);
        JsonObject status = s.find("vehicle_statuses", "slug", v.get("status").getAsString());
        JsonObject current = new JsonObject();
        current.add("vehicle_status_id", status.get("id"));
        current.add("vehicle_status", status.deepCopy());
        JsonArray statuses = new JsonArray();
        statuses.add(current);
        out.add("current_vehicle_statuses", statuses);
        out.add("vehicle_route_statuses", routeStatuses);
        return out;
    }

    private static JsonObject distance(BackendServer s, JsonObject v) {
        double km = 0;
        JsonObject track = s.find("gps_tracks", "imei", v.get("imei").getAsString());
        if (track != null) {
            JsonArray points = track.getAsJsonArray("points");
            for (int i = 1; i < points.size(); i++) {
                km += km(points.get(i - 1).getAsJsonObject(), points.get(i).getAsJsonObject());
            }
        }
        JsonObject out = new JsonObject();
        out.add("id", v.get("id"));
        out.add("imei", v.get("imei"));
        out.addProperty("total_distance", String.format(Locale.ROOT, "%.2f", km));
        return out;
    }

    private static double km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject pivot(String k1, JsonElement v1, String k2, JsonElement v2) {
        JsonObject pivot = new JsonObject();
        pivot.add(k1, v1);
        pivot.add(k2, v2);
        return pivot;
    }

    /** The vehicle's GPS device (id = vehicle id) with its latest fix of today, if it has one. */
    private static JsonArray gpsDevices(BackendServer s, JsonObject v) {
        JsonObject device = new JsonObject();
        device.add("id", v.get("id"));
        device.add("imei_no", v.get("imei"));
        device.add("pivot", pivot("gps_device_id", v.get("id"), "vehicle_id", v.get("id")));
        JsonArray data = new JsonArray();
        JsonObject track = s.find("gps_tracks", "imei", v.get("imei").getAsString());
        if (track != null && track.getAsJsonArray("points").size() > 0) {
            JsonArray points = track.getAsJsonArray("points");
            JsonObject p = points.get(points.size() - 1).getAsJsonObject();
            String time = at(s, intOf(v, "shift_id"), p.get("offset_min").getAsDouble());
            JsonObject fix = new JsonObject();
            fix.addProperty("id", v.get("id").getAsInt() * 1000 + points.size());
            fix.add("imei", v.get("imei"));
            fix.addProperty("device_type", "FMB");
            fix.addProperty("date_time_data", time);
            fix.add("lat", p.get("lat"));
            fix.add("lng", p.get("lng"));
            fix.add("speed", p.get("speed"));
            fix.add("direction", p.get("direction"));
            fix.add("ignition_status", p.get("ignition"));
            JsonObject io = new JsonObject();
            io.addProperty("ignition", p.get("ignition").getAsInt() == 1);
            io.addProperty("motion", p.get("speed").getAsDouble() > 0);
            fix.add("io_data", io);
            fix.addProperty("created_at", time);
            fix.addProperty("updated_at", time);
            fix.addProperty("datetime", time);
            data.add(fix);
        }
        device.add("gpsdatum", data);
        JsonArray devices = new JsonArray();
        devices.add(device);
        return devices;
    }

    private static JsonArray employees(BackendServer s, int vehicleId) {
        JsonArray out = new JsonArray();
        for (JsonElement row : s.table("employees")) {
            JsonObject e = row.getAsJsonObject();
            if (intOf(e, "vehicle_id") == vehicleId) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "first_name", "last_name", "mobile_no_1"}) {
                    item.add(key, e.get(key));
                }
                item.add("pivot", pivot("employee_id", e.get("id"), "vehicle_id", new JsonPrimitive(vehicleId)));
                item.getAsJsonObject("pivot").add("shift_id", e.get("shift_id"));
                out.add(item);
            }
        }
        return out;
    }

    // ---- lookups

    private static JsonArray reasonTypes(BackendServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement row : s.table("alert_types")) {
            JsonObject type = row.getAsJsonObject();
            JsonObject item = type.deepCopy();
            JsonArray reasons = new JsonArray();
            for (JsonElement r : s.table("alert_reason_types")) {
                JsonObject reason = r.getAsJsonObject();
                if (reason.getAsJsonArray("alert_type_ids").contains(type.get("id"))) {
                    JsonObject copy = reason.deepCopy();
                    copy.remove("alert_type_ids");
                    reasons.add(copy);
                }
            }
            item.add("reason_type", reasons);
            out.add(item);
        }
        return out;
    }

    static JsonObject currentShift(BackendServer s) {
        JsonObject shift = s.find("shifts", "id", clock(s).get("shift_id").getAsInt()).deepCopy();
        shift.add("shift_time_start", shift.get("start_time"));
        shift.add("shift_time_end", shift.get("end_time"));
        return shift;
    }

    // ---- dashboard

    /** The shifts; with ward_id (not 0) those of the ward's routes. */
    private static JsonArray shifts(BackendServer s, String ward) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("shifts")) {
            boolean used = ward == null || ward.equals("0");
            for (JsonElement route : s.table("routes")) {
                used |= String.valueOf(route.getAsJsonObject().get("ward_id")).equals(ward)
                        && route.getAsJsonObject().get("shift_id").equals(e.getAsJsonObject().get("id"));
            }
            if (used) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }

    /** The zone's dashboard now: current shift, its routes' average coverage, CSI actions, defaulters. */
    static JsonObject dashboard(BackendServer s, int zone) {
        JsonObject shift = currentShift(s);
        double coverage = 0;
        int routes = 0;
        for (JsonElement row : s.table("routes")) {
            JsonObject route = row.getAsJsonObject();
            if (route.get("zone_id").getAsInt() == zone && route.get("shift_id").equals(shift.get("id"))) {
                coverage += route.get("coverage_percentage").getAsDouble();
                routes++;
            }
        }
        int pending = 0, closed = 0;
        for (JsonElement row : s.table("alerts")) {
            JsonObject alert = row.getAsJsonObject();
            if (alert.get("zone_id").getAsInt() == zone && alert.get("is_csi").getAsBoolean()) {
                if ("closed".equals(alert.get("status").getAsString())) {
                    closed++;
                } else {
                    pending++;
                }
            }
        }
        int defaulters = 0;
        for (JsonElement row : s.table("employees")) {
            JsonObject e = row.getAsJsonObject();
            defaulters += e.get("zone_id").getAsInt() == zone && e.get("is_defaulter").getAsBoolean() ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.add("current_shift", shift);
        data.addProperty("route_coverage_percentage", percent(coverage / 100, routes));
        data.addProperty("pending_action_count", pending);
        data.addProperty("closed_action_count", closed);
        data.addProperty("pending_action_percentage", percent(pending, pending + closed));
        data.addProperty("closed_action_percentage", percent(closed, pending + closed));
        data.addProperty("defaulter_drivers", defaulters);
        return data;
    }

    /** part / whole * 100 with two decimals, "NaN" for 0 / 0 (as the server's toFixed(2) gives). */
    private static String percent(double part, double whole) {
        return whole == 0 ? "NaN" : String.format(Locale.ROOT, "%.2f", part * 100 / whole);
    }

    /** Vehicles of the zone (and ward, when given) counted by status id, with the status list. */
    private static BackendServer.Reply countByStatus(BackendServer s, String zoneId, String wardId) {
        if (zoneId == null || !zoneId.matches("\\d+")) {
            return BackendServer.error(422, "required", "zone_id", "zone_id is required");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement row : s.table("vehicles")) {
            JsonObject v = row.getAsJsonObject();
            boolean ward = wardId == null || wardId.isEmpty() || v.get("ward_id").getAsString().equals(wardId);
            if (v.get("zone_id").getAsString().equals(zoneId) && ward) {
                String status = s.find("vehicle_statuses", "slug", v.get("status").getAsString()).get("id").getAsString();
                counts.merge(status, 1, Integer::sum);
                total++;
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("vehicle_status_id", count.getKey());
            item.addProperty("count", String.valueOf(count.getValue()));
            data.add(item);
        }
        BackendServer.Reply reply = BackendServer.ok(data);
        ((JsonObject) reply.body).add("vehicle_status", s.table("vehicle_statuses").deepCopy());
        ((JsonObject) reply.body).addProperty("total_count", String.valueOf(total));
        return reply;
    }

    private static BackendServer.Reply employeeLocation(BackendServer s, BackendServer.Req r) {
        for (String key : new String[]{"latitude", "longitude"}) {
            if (!r.body.has(key)) {
                return BackendServer.error(422, "required", key, key + " is required");
            }
        }
        JsonObject row = r.body.deepCopy();
        row.addProperty("id", s.table("employee_locations").size() + 1);
        row.add("user_id", r.user.get("id"));
        row.addProperty("created_at", at(s, -1, clock(s).get("offset_min").getAsDouble()));
        s.table("employee_locations").add(row);
        return BackendServer.ok(row);
    }
}
