package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import com.norlemex.iswm.backend.BackendServer.Reply;
import com.norlemex.iswm.backend.BackendServer.Req;

/**
 * Endpoints of the reports and their PDFs. A report is a function from the request's filters to
 * its rows ({@link Rows}: the data in the app model's JSON names plus the same rows as table lines);
 * {@link #report} answers it and, with is_pdf_required=true, puts pdf_url on the answer: a PDF of
 * those lines made by the one writer {@link #pdf}, served at /pdf/{n}.pdf.
 * Times are the wall clock of the city (IST): the app reads "...'Z'" stamps as IST.
 */
final class ReportApi {

    /** A report: its rows for the request (path groups in m). */
    interface Report {
        Rows rows(Req r, Matcher m);
    }

    /** A report's answer: data in the model's JSON names, extra top-level fields, and the PDF table. */
    static final class Rows {
        final JsonElement data;
        final JsonObject extra = new JsonObject();
        final List<String> head;
        final List<List<String>> lines = new ArrayList<>();

        Rows(JsonElement data, String... head) {
            this.data = data;
            this.head = List.of(head);
        }

        void line(Object... cells) {
            List<String> line = new ArrayList<>();
            for (Object cell : cells) {
                line.add(cell == null ? "" : String.valueOf(cell));
            }
            lines.add(line);
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+05:30'");
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    /** How near (m) a fix must be to a lane to count as on it. */
    private static final double ON_LANE_M = 30;
    /** How near (m) a fix must come to a collection point to have collected it, and to have passed it (partially collected). */
    private static final double AT_POINT_M = 50, NEAR_POINT_M = 150;

    private final BackendServer s;
    private final Map<String, byte[]> pdfs = new ConcurrentHashMap<>();

    private ReportApi(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        ReportApi api = new ReportApi(s);
        api.report("/api/v1/movement_report_auth/?", "Vehicle Movement Report", api::movement);
        api.report("/api/v1/alert_event_report/?", "Alert And Event Report", api::alertEvent);
        api.report("/api/v1/d2d_vehicle_route_coverage_report_new/?", "Door To Door Route Coverage Report", api::routeCoverage);
        api.report("/api/v1/delay_in_starting_waste_collection/?", "Delay In Starting Waste Collection Report", api::delayInStarting);
        api.report("/api/v1/all_vehicle_trip_to_ts/?", "Trip To TS Report", api::tripToTs);
        api.report("/api/v1/route_lane_monitoring/([^/]+)/([^/]+)", "Lane Monitoring Report", api::laneMonitoring);
        api.report("/api/v1/zone_ward_coverage_report/?", "Zone Ward Coverage Report", api::zoneWardCoverage);
        api.report("/api/v1/first_lane_coverage_report/?", "First Lane Coverage Report", api::firstLaneCoverage);
        api.report("/api/v1/active_inactive_vehicle_count/?", "Active Vehicle Summary Report", api::vehicleSummary);
        api.report("/api/v1/unauthorized_movment_report/?", "Unauthorized Movement Report", api::unauthorizedMovement);
        api.report("/api/v1/vehicle_not_moving_report/?", "Vehicle Not Moving Report", api::notMoving);
        api.report("/api/v1/vehicle_report_by_distance_coverage/?", "Vehicle Based On Distance Report", api::byDistance);
        api.report("/api/v1/route_completion_delay_report/?", "Delay In Completing Waste Collection Report", api::completionDelay);
        api.report("/api/v1/vehicle_under_maintenance/?", "Vehicle Under Maintenance Report", api::underMaintenance);
        api.report("/api/v1/speed_violation_report/?", "Speed Violation Report", api::speedViolation);
        api.report("/api/v1/geofance_event_report/?", "Geofence Event Report", api::geofenceEvents);
        api.report("/api/v1/vehicle_deployment_report/?", "Vehicle Deployment Report", api::deployment);
        api.report("/api/v1/vehicles_break_geofencing/?", "Vehicle Breaking Geofence Report", api::breakGeofence);
        api.report("/api/v1/alert_list/?", "Alert List", api::alertList);
        api.report("/api/v1/collection_point_coverage_report/?", "Collection Point And Litter Bin Coverage Report", api::pointCoverage);
        api.report("/api/v1/collection_point_summary_report/?", "Collection Point And Litter Bin Summary Report", api::pointSummary);
        s.openRoute("GET", "/pdf/(\\d+)\\.pdf", (r, m) -> api.servePdf(m.group(1)));
        s.route("GET", "/api/v1/gts_filter/?", (r, m) -> BackendServer.ok(api.gtsFilter(r)));
    }

    /** Answers the report at path: its data, extra fields and, when asked, the pdf_url of the same rows. */
    private void report(String path, String title, Report report) {
        s.route("GET", path, (r, m) -> {
            Rows rows = report.rows(r, m);
            if (rows == null) {
                return BackendServer.error(404, "ModelNotFoundException", null, "No such row: " + r.url.encodedPath());
            }
            Reply reply = BackendServer.ok(rows.data);
            JsonObject body = (JsonObject) reply.body;
            for (Map.Entry<String, JsonElement> field : rows.extra.entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
            if ("true".equals(r.query("is_pdf_required"))) {
                String id = String.valueOf(pdfs.size() + 1);
                pdfs.put(id, pdf(title, rows));
                body.addProperty("pdf_url", s.url() + "/pdf/" + id + ".pdf");
            }
            return reply;
        });
    }

    private Reply servePdf(String id) {
        byte[] bytes = pdfs.get(id);
        if (bytes == null) {
            return BackendServer.error(404, "FileNotFoundException", null, "No PDF " + id);
        }
        Reply reply = new Reply(200, JsonNull.INSTANCE);
        reply.bytes = bytes;
        reply.contentType = "application/pdf";
        return reply;
    }

    /** The one PDF writer: the title, then the rows as a table under their headers. */
    static byte[] pdf(String title, Rows rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4.rotate(), 24, 24, 24, 24);
        try {
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
            PdfPTable table = new PdfPTable(rows.head.size());
            table.setWidthPercentage(100);
            table.setSpacingBefore(10);
            Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
            Font plain = FontFactory.getFont(FontFactory.HELVETICA, 9);
            for (String head : rows.head) {
                table.addCell(new Phrase(head, bold));
            }
            for (List<String> line : rows.lines) {
                for (String cell : line) {
                    table.addCell(new Phrase(cell, plain));
                }
            }
            if (rows.lines.isEmpty()) {
                PdfPCell none = new PdfPCell(new Phrase("No data found", plain));
                none.setColspan(rows.head.size());
                table.addCell(none);
            }
            document.add(table);
            document.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- reports

    /** 1: per vehicle (zone, ward, vehicle), one movement summary per day of start_date..end_date with fixes in start_time..end_time. */
    private Rows movement(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Date", "Vehicle", "Type", "Zone", "Ward", "Start Time", "End Time", "Active", "Distance (km)",
                "Avg Speed (km/h)", "Actual Ignition On", "Total Ignition On", "Stoppage", "Idle", "Alerts");
        LocalDate from = day(q(r, "start_date"));
        LocalDate to = day(q(r, "end_date"));
        LocalTime startTime = time(q(r, "start_time"));
        LocalTime endTime = time(q(r, "end_time"));
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), q(r, "vehicle_id"))) {
            JsonArray reports = new JsonArray();
            for (LocalDate day : days(from, to)) {
                List<JsonObject> fixes = new ArrayList<>();
                for (JsonObject fix : fixes(vehicle, day)) {
                    LocalTime clock = at(day, vehicle.get("shift_id"), fix).toLocalTime();
                    if ((startTime == null || !clock.isBefore(startTime)) && (endTime == null || !clock.isAfter(endTime))) {
                        fixes.add(fix);
                    }
                }
                if (fixes.isEmpty()) {
                    continue;
                }
                JsonObject first = fixes.get(0);
                JsonObject last = fixes.get(fixes.size() - 1);
                int moving = 0, idle = 0, stopped = 0, ignition = 0, speeds = 0;
                double km = 0, speedSum = 0;
                for (int i = 0; i + 1 < fixes.size(); i++) {
                    JsonObject a = fixes.get(i);
                    JsonObject b = fixes.get(i + 1);
                    int minutes = b.get("offset_min").getAsInt() - a.get("offset_min").getAsInt();
                    km += metres(a, b) / 1000;
                    if (a.get("ignition").getAsInt() == 0) {
                        stopped += minutes;
                    } else if (a.get("speed").getAsDouble() > 0) {
                        moving += minutes;
                        ignition += minutes;
                    } else {
                        idle += minutes;
                        ignition += minutes;
                    }
                }
                for (JsonObject fix : fixes) {
                    if (fix.get("speed").getAsDouble() > 0) {
                        speedSum += fix.get("speed").getAsDouble();
                        speeds++;
                    }
                }
                String distance = String.format("%.2f", km);
                String speed = String.format("%.1f", speeds == 0 ? 0 : speedSum / speeds);
                int alerts = alertsOf(vehicle, day).size();
                LocalDateTime start = at(day, vehicle.get("shift_id"), first);
                LocalDateTime end = at(day, vehicle.get("shift_id"), last);
                reports.add(o("id", reports.size() + 1, "imei", vehicle.get("imei"), "vehicle_id", vehicle.get("id"),
                        "report_date", day.format(DAY), "start_time", start.format(OFFSET), "end_time", end.format(OFFSET),
                        "total_active_duration", duration(moving), "total_distance", distance, "average_speed", speed,
                        "actual_ignition_on_duration", duration(moving), "total_ignition_on_duration", duration(ignition),
                        "total_stoppage_duration", duration(stopped), "total_idle_duration", duration(idle),
                        "alert", String.valueOf(alerts),
                        "start_point", o("x", first.get("lng"), "y", first.get("lat")),
                        "end_point", o("x", last.get("lng"), "y", last.get("lat"))));
                rows.line(day.format(DAY), reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")),
                        start.format(CLOCK), end.format(CLOCK), duration(moving), distance, speed, duration(moving), duration(ignition),
                        duration(stopped), duration(idle), alerts);
            }
            if (reports.size() > 0) {
                JsonArray zone = new JsonArray();
                zone.add(region(vehicle.get("zone_id")));
                JsonArray ward = new JsonArray();
                ward.add(region(vehicle.get("ward_id")));
                data.add(o("id", vehicle.get("id"), "registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id"),
                        "regions", zone, "sub_regions", ward, "movement_reports", reports));
            }
        }
        return rows;
    }

    /** 2: per zone and day (today / last 7 days / from_date..to_date), the alert counts and vehicles by alert type. */
    private Rows alertEvent(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Zone", "Vehicles", "Date", "Type Of Alert", "Trigger Count");
        LocalDate today = LocalDate.now();
        LocalDate from = day(q(r, "from_date"));
        LocalDate to = day(q(r, "to_date"));
        if ("true".equals(q(r, "today"))) {
            from = today;
            to = today;
        } else if ("true".equals(q(r, "last_week"))) {
            from = today.minusDays(6);
            to = today;
        }
        String search = q(r, "search_term").toLowerCase();
        for (JsonElement zone : zones(r, q(r, "zone_id"))) {
            for (LocalDate day : days(from, to)) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                Map<String, Set<String>> vehicles = new LinkedHashMap<>();
                for (JsonElement item : s.table("alerts")) {
                    JsonObject alert = item.getAsJsonObject();
                    JsonObject vehicle = s.find("vehicles", "id", alert.get("vehicle_id").getAsInt());
                    if (!day.equals(today) || !match(zone.getAsString(), alert.get("zone_id")) || !reg(vehicle).toLowerCase().contains(search)) {
                        continue;
                    }
                    String slug = s.find("alert_types", "id", alert.get("alert_type_id").getAsInt()).get("slug").getAsString();
                    counts.merge(slug, 1, Integer::sum);
                    vehicles.computeIfAbsent(slug, k -> new LinkedHashSet<>()).add(reg(vehicle));
                }
                if (counts.isEmpty()) {
                    continue;
                }
                JsonObject alerts = new JsonObject();
                JsonObject names = new JsonObject();
                for (String slug : counts.keySet()) {
                    alerts.addProperty(slug, String.valueOf(counts.get(slug)));
                    names.addProperty(slug, String.join(", ", vehicles.get(slug)));
                    rows.line(regionName(zone), names.get(slug).getAsString(), day.format(DAY),
                            s.find("alert_types", "slug", slug).get("alert_type_name").getAsString(), counts.get(slug));
                }
                data.add(o("zone_id", zone, "zone_name", regionName(zone), "date", day.format(DAY), "alerts", alerts, "vehicles", names));
            }
        }
        return rows;
    }

    /** 3: per route (zone, ward, route, shift), its vehicle's coverage on the days from_date (inclusive) to to_date (exclusive). */
    private Rows routeCoverage(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Route", "Zone", "Ward", "Vehicle", "Covered %", "Inorder Covered %");
        LocalDate from = day(q(r, "from_date"));
        LocalDate to = day(q(r, "to_date"));
        LocalDate today = LocalDate.now();
        boolean inRange = from != null && to != null && !today.isBefore(from) && today.isBefore(to);
        for (JsonObject route : routes(q(r, "zone_id"), q(r, "ward_id"), q(r, "route_id"), q(r, "shift_id"))) {
            JsonArray status = new JsonArray();
            JsonObject vehicle = route.get("vehicle_id").isJsonNull() ? null : s.find("vehicles", "id", route.get("vehicle_id").getAsInt());
            if (inRange && vehicle != null) {
                status.add(o("vehicle", o("id", vehicle.get("id"), "registration_no", vehicle.get("registration_no")),
                        "coverage_percentage", route.get("coverage_percentage").getAsString(),
                        "inorder_coverage_percentage", route.get("inorder_coverage_percentage").getAsString()));
            }
            data.add(o("id", route.get("id"), "route_name", route.get("route_name"), "regions", wardWithZone(route.get("ward_id")),
                    "vehicle_route_status", status));
            rows.line(route.get("route_name").getAsString(), regionName(route.get("zone_id")), regionName(route.get("ward_id")),
                    status.size() == 0 ? "NA" : reg(vehicle), status.size() == 0 ? "NA" : route.get("coverage_percentage").getAsString(),
                    status.size() == 0 ? "NA" : route.get("inorder_coverage_percentage").getAsString());
        }
        return rows;
    }

    /** 4: late-started alerts (zone, ward) on the days date..date_to, with their delay. */
    private Rows delayInStarting(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Time Reported", "Delay (min)");
        List<LocalDate> days = days(day(q(r, "date")), day(q(r, "date_to")));
        for (JsonElement item : s.table("alerts")) {
            JsonObject alert = item.getAsJsonObject();
            if (alert.get("alert_type_id").getAsInt() != 4 || !days.contains(LocalDate.now())
                    || !match(q(r, "zone_id"), alert.get("zone_id")) || !match(q(r, "ward_id"), alert.get("ward_id"))) {
                continue;
            }
            JsonObject vehicle = s.find("vehicles", "id", alert.get("vehicle_id").getAsInt());
            LocalDateTime reported = at(LocalDate.now(), alert.get("shift_id"), alert);
            data.add(o("id", alert.get("id"), "vehicle", o("registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id")),
                    "route", o("id", alert.get("route_id"), "regions", wardWithZone(alert.get("ward_id"))),
                    "time_reported", reported.format(STAMP), "alert_parameter_json", alert.get("parameters")));
            rows.line(reg(vehicle), typeName(vehicle), regionName(alert.get("zone_id")), regionName(alert.get("ward_id")),
                    reported.format(PLAIN), alert.getAsJsonObject("parameters").get("time").getAsInt() / 60);
        }
        return rows;
    }

    /** 5: per vehicle (zone, ward, vehicle) its trips to a transfer station on date. */
    private Rows tripToTs(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Zone", "Ward", "Trips To TS");
        boolean today = LocalDate.now().equals(day(q(r, "date")));
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), q(r, "vehicle_id"))) {
            int trips = 0;
            for (JsonElement trip : s.table("transfer_station_trips")) {
                trips += today && trip.getAsJsonObject().get("vehicle_id").getAsInt() == vehicle.get("id").getAsInt() ? 1 : 0;
            }
            if (trips == 0) {
                continue;
            }
            JsonArray zone = new JsonArray();
            zone.add(region(vehicle.get("zone_id")));
            JsonArray ward = new JsonArray();
            ward.add(region(vehicle.get("ward_id")));
            data.add(o("id", vehicle.get("id"), "registration_no", vehicle.get("registration_no"), "ts_count", String.valueOf(trips),
                    "regions", zone, "sub_regions", ward));
            rows.line(reg(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")), trips);
        }
        return rows;
    }

    /** 7: the route's lanes with when its vehicle entered each and, if it reached the lane's end, left it (null when never on it). */
    private Rows laneMonitoring(Req r, Matcher m) {
        JsonObject route = s.find("routes", "id", m.group(1));
        if (route == null) {
            return null;
        }
        LocalDate day = day(m.group(2));
        JsonArray lanes = new JsonArray();
        Rows rows = new Rows(o("id", route.get("id"), "route_name", route.get("route_name"), "lanes", lanes), "Lane", "Name", "Start Time", "End Time");
        JsonObject vehicle = route.get("vehicle_id").isJsonNull() ? null : s.find("vehicles", "id", route.get("vehicle_id").getAsInt());
        for (JsonElement item : route.getAsJsonArray("lanes")) {
            JsonObject lane = item.getAsJsonObject();
            LocalDateTime start = null, end = null;
            boolean reachedEnd = false;
            for (JsonObject fix : vehicle == null || day == null ? List.<JsonObject>of() : fixes(vehicle, day)) {
                if (toLine(fix, lane.getAsJsonArray("coordinates")) <= ON_LANE_M) {
                    start = start == null ? at(day, vehicle.get("shift_id"), fix) : start;
                    end = at(day, vehicle.get("shift_id"), fix);
                    reachedEnd |= metres(fix, lane.getAsJsonArray("end")) <= ON_LANE_M;
                }
            }
            end = reachedEnd ? end : null;
            JsonElement coverage = start == null ? JsonNull.INSTANCE
                    : o("start_time", start.format(STAMP), "end_time", end == null ? null : end.format(STAMP));
            lanes.add(o("id", lane.get("id"), "lane_order", lane.get("lane_order"), "lane_name", lane.get("lane_name"), "lane_coverage", coverage));
            rows.line(lane.get("lane_order"), lane.get("lane_name").getAsString(), start == null ? "not arrived" : start.format(CLOCK),
                    end == null ? "not arrived" : end.format(CLOCK));
        }
        return rows;
    }

    /** 8: per ward of the zone, its routes (of shift_id), their vehicles and mean coverage on report_date. */
    private Rows zoneWardCoverage(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Region", "Routes", "Vehicles", "Overall Covered %", "Inorder Covered %");
        boolean today = LocalDate.now().equals(day(q(r, "report_date")));
        for (JsonElement item : s.table("regions")) {
            JsonObject ward = item.getAsJsonObject();
            if (ward.get("parent_id").isJsonNull() || !match(q(r, "zone_id"), ward.get("parent_id"))) {
                continue;
            }
            List<JsonObject> routes = routes("", ward.get("id").getAsString(), "", q(r, "shift_id"));
            if (routes.isEmpty()) {
                continue;
            }
            Set<String> vehicles = new LinkedHashSet<>();
            double overall = 0, inorder = 0;
            for (JsonObject route : routes) {
                if (!route.get("vehicle_id").isJsonNull()) {
                    vehicles.add(route.get("vehicle_id").getAsString());
                }
                overall += today ? route.get("coverage_percentage").getAsDouble() : 0;
                inorder += today ? route.get("inorder_coverage_percentage").getAsDouble() : 0;
            }
            String overallText = String.valueOf(overall / routes.size());
            String inorderText = String.valueOf(inorder / routes.size());
            data.add(o("id", ward.get("id"), "region_name", ward.get("region_name"), "total_routes", routes.size(), "total_vehicles", vehicles.size(),
                    "total_overall_coverage", overallText, "total_inorder_coverage", inorderText));
            rows.line(ward.get("region_name").getAsString(), routes.size(), vehicles.size(), overallText, inorderText);
        }
        return rows;
    }

    /** 9: per route (zone, ward, route, shift), when its vehicle first reached its first lane on report_date ("" if not). */
    private Rows firstLaneCoverage(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Shift", "Route", "Actual Arrival Time");
        LocalDate day = day(q(r, "report_date"));
        for (JsonObject route : routes(q(r, "zone_id"), q(r, "ward_id"), q(r, "route_id"), q(r, "shift_id"))) {
            if (route.get("vehicle_id").isJsonNull()) {
                continue;
            }
            JsonObject vehicle = s.find("vehicles", "id", route.get("vehicle_id").getAsInt());
            JsonArray firstLane = route.getAsJsonArray("lanes").get(0).getAsJsonObject().getAsJsonArray("coordinates");
            String arrived = "";
            for (JsonObject fix : day == null ? List.<JsonObject>of() : fixes(vehicle, day)) {
                if (toLine(fix, firstLane) <= ON_LANE_M) {
                    arrived = at(day, vehicle.get("shift_id"), fix).format(PLAIN);
                    break;
                }
            }
            String shift = s.find("shifts", "id", route.get("shift_id").getAsInt()).get("shift_name").getAsString();
            data.add(o("vehicle", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id"), "zone_name", regionName(route.get("zone_id")),
                    "ward_name", regionName(route.get("ward_id")), "shift_name", shift, "route_name", route.get("route_name"), "actual_arrive_time", arrived));
            rows.line(reg(vehicle), typeName(vehicle), regionName(route.get("zone_id")), regionName(route.get("ward_id")), shift,
                    route.get("route_name").getAsString(), arrived.isEmpty() ? "Not Arrived" : arrived);
        }
        return rows;
    }

    /** 10: per zone of the user, its vehicles and how many had the ignition on today (active), with the totals. */
    private Rows vehicleSummary(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Zone", "Total Vehicles", "Active Vehicles", "Inactive Vehicles");
        int total = 0, active = 0;
        for (JsonElement zone : zones(r, "")) {
            int vehicles = 0, on = 0;
            for (JsonObject vehicle : vehicles(zone.getAsString(), "", "")) {
                vehicles++;
                for (JsonObject fix : fixes(vehicle, LocalDate.now())) {
                    if (fix.get("ignition").getAsInt() == 1) {
                        on++;
                        break;
                    }
                }
            }
            total += vehicles;
            active += on;
            data.add(o("id", zone, "region_name", regionName(zone), "total_vehicles", vehicles, "active_vehicles", String.valueOf(on),
                    "inactive_vehicles", vehicles - on));
            rows.line(regionName(zone), vehicles, on, vehicles - on);
        }
        rows.line("Total", total, active, total - active);
        rows.extra.add("total_count", o("total_vehicle", total, "total_active_vehicles", active, "total_inactive_vehicles", total - active));
        return rows;
    }

    // ---- reports 11 to 24 (Reports (2))

    /** 11: unauthorized-movement alerts (zone, ward) on date, with the vehicle's driver. */
    private Rows unauthorizedMovement(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Employee", "Alert Location", "Time");
        LocalDate day = day(q(r, "date"));
        for (JsonObject alert : alerts(day, q(r, "zone_id"), q(r, "ward_id"), "", "", typeId("unauthorized_movement"))) {
            JsonObject vehicle = s.find("vehicles", "id", alert.get("vehicle_id").getAsInt());
            JsonObject driver = driver(vehicle, day);
            LocalDateTime reported = at(day, alert.get("shift_id"), alert);
            data.add(o("id", alert.get("id"), "vehicle", o("registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id")),
                    "zone", region(alert.get("zone_id")), "ward", region(alert.get("ward_id")),
                    "employee", driver == null ? null : o("id", driver.get("id"), "first_name", driver.get("first_name"), "last_name", driver.get("last_name")),
                    "alert_point", o("x", alert.get("lng"), "y", alert.get("lat")), "time_reported", reported.format(STAMP)));
            rows.line(reg(vehicle), typeName(vehicle), regionName(alert.get("zone_id")), regionName(alert.get("ward_id")),
                    driver == null ? "" : driver.get("first_name").getAsString(), alert.get("lat") + ", " + alert.get("lng"), reported.format(CLOCK));
        }
        return rows;
    }

    /** 12: vehicles (zone, ward) whose GPS reported on date and that did not move. */
    private Rows notMoving(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Total Distance (km)");
        LocalDate day = day(q(r, "date"));
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), "")) {
            List<JsonObject> fixes = day == null ? List.of() : fixes(vehicle, day);
            if (fixes.isEmpty() || km(fixes) > 0) {
                continue;
            }
            JsonObject row = vehicleRow(vehicle);
            row.add("movement_reports", arr(o("report_date", day.format(DAY), "total_distance", 0)));
            data.add(row);
            rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")), "0.00");
        }
        return rows;
    }

    /** 13: vehicles (zone, ward, vehicle) whose GPS reported on date and that travelled less than distance km, with their day's movement. */
    private Rows byDistance(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Start Time", "End Time", "Active Hours", "Total Distance (km)",
                "Average Speed (km/h)", "Total Stoppage", "Total Idle");
        LocalDate day = day(q(r, "date"));
        double limit = q(r, "distance").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(q(r, "distance"));
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), q(r, "vehicle_id"))) {
            List<JsonObject> fixes = day == null ? List.of() : fixes(vehicle, day);
            if (fixes.isEmpty() || km(fixes) >= limit) {
                continue;
            }
            int[] minutes = minutes(fixes);
            int speeds = 0;
            double speedSum = 0;
            for (JsonObject fix : fixes) {
                speeds += fix.get("speed").getAsDouble() > 0 ? 1 : 0;
                speedSum += fix.get("speed").getAsDouble();
            }
            LocalDateTime start = at(day, vehicle.get("shift_id"), fixes.get(0));
            LocalDateTime end = at(day, vehicle.get("shift_id"), fixes.get(fixes.size() - 1));
            String distance = String.format("%.2f", km(fixes));
            String speed = String.format("%.1f", speeds == 0 ? 0 : speedSum / speeds);
            JsonObject row = vehicleRow(vehicle);
            row.add("movement_reports", arr(o("report_date", day.format(DAY), "start_time", utc(start), "end_time", utc(end),
                    "total_active_duration", duration(minutes[0]), "total_distance", Double.parseDouble(distance), "average_speed", Double.parseDouble(speed),
                    "total_stoppage_duration", duration(minutes[2]), "total_idle_duration", duration(minutes[1]))));
            data.add(row);
            rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")), start.format(CLOCK),
                    end.format(CLOCK), duration(minutes[0]), distance, speed, duration(minutes[2]), duration(minutes[1]));
        }
        return rows;
    }

    /** 14: the routes (of the user's zones, shift_id) with a route-completion delay alert on date, with their vehicle and ward. */
    private Rows completionDelay(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Zone", "Ward", "Type", "Route");
        Set<String> routes = new LinkedHashSet<>();
        JsonArray zones = zones(r, "");
        for (JsonObject alert : alerts(day(q(r, "date")), "", "", q(r, "shift_id"), "", typeId("delay"))) {
            if (!zones.contains(alert.get("zone_id")) || alert.get("route_id").isJsonNull() || !routes.add(alert.get("route_id").getAsString())) {
                continue;
            }
            JsonObject route = s.find("routes", "id", alert.get("route_id").getAsInt());
            JsonObject vehicle = s.find("vehicles", "id", alert.get("vehicle_id").getAsInt());
            data.add(o("id", route.get("id"), "route_name", route.get("route_name"), "regions", wardWithZone(route.get("ward_id")),
                    "vehicles", arr(o("id", vehicle.get("id"), "registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id")))));
            rows.line(reg(vehicle), regionName(route.get("zone_id")), regionName(route.get("ward_id")), typeName(vehicle), route.get("route_name").getAsString());
        }
        return rows;
    }

    /** 15: vehicles (zone, ward) under maintenance on a day of date..date_to. */
    private Rows underMaintenance(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward");
        boolean today = days(day(q(r, "date")), day(q(r, "date_to"))).contains(LocalDate.now());
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), "")) {
            if (today && vehicle.get("under_maintenance").getAsBoolean()) {
                data.add(vehicleRow(vehicle));
                rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")));
            }
        }
        return rows;
    }

    /** 16: vehicles (zone, ward) with their overspeeding alerts on date. */
    private Rows speedViolation(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Alert Count");
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), "")) {
            int count = alerts(day(q(r, "date")), "", "", "", vehicle.get("id").getAsString(), typeId("overspeeding")).size();
            if (count > 0) {
                JsonObject row = vehicleRow(vehicle);
                row.add("__meta__", o("alerts_count", String.valueOf(count)));
                data.add(row);
                rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")), count);
            }
        }
        return rows;
    }

    /**
     * 17: per vehicle of the zone, its entries to and exits from parking lots, transfer stations and workshops on date:
     * its GPS fixes going into or out of a station's ±0.0003° square, and its transfer station trips.
     */
    private Rows geofenceEvents(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Entity", "Entity Name", "Event Type", "Event Time");
        LocalDate day = day(q(r, "date"));
        String[][] kinds = {{"parking_lots", "Parking Lot", "parking_lot_name"}, {"transfer_stations", "Transfer Station", "transfer_station_name"},
                {"workshops", "Workshop", "workshops_name"}};
        for (JsonObject vehicle : day == null ? List.<JsonObject>of() : vehicles(q(r, "zone_id"), "", "")) {
            List<Object[]> events = new ArrayList<>();
            for (String[] kind : kinds) {
                for (JsonElement item : s.table(kind[0])) {
                    JsonObject station = item.getAsJsonObject();
                    Boolean inside = null;
                    for (JsonObject fix : fixes(vehicle, day)) {
                        boolean now = Math.abs(fix.get("lat").getAsDouble() - station.get("lat").getAsDouble()) <= 0.0003
                                && Math.abs(fix.get("lng").getAsDouble() - station.get("lng").getAsDouble()) <= 0.0003;
                        if (inside != null && inside != now) {
                            events.add(new Object[]{at(day, vehicle.get("shift_id"), fix), kind, station, now ? "Entry" : "Exit"});
                        }
                        inside = now;
                    }
                }
            }
            for (JsonElement item : LocalDate.now().equals(day) ? s.table("transfer_station_trips") : new JsonArray()) {
                JsonObject trip = item.getAsJsonObject();
                if (trip.get("vehicle_id").equals(vehicle.get("id"))) {
                    JsonObject station = s.find("transfer_stations", "id", trip.get("transfer_station_id").getAsInt());
                    events.add(new Object[]{at(day, vehicle.get("shift_id"), o("offset_min", trip.get("in_offset_min"))), kinds[1], station, "Entry"});
                    events.add(new Object[]{at(day, vehicle.get("shift_id"), o("offset_min", trip.get("out_offset_min"))), kinds[1], station, "Exit"});
                }
            }
            if (events.isEmpty()) {
                continue;
            }
            events.sort((a, b) -> ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]));
            JsonArray list = new JsonArray();
            for (Object[] event : events) {
                String[] kind = (String[]) event[1];
                JsonObject station = (JsonObject) event[2];
                LocalDateTime time = (LocalDateTime) event[0];
                list.add(o("entity", o("entity", kind[1]), "entity_data", o(kind[2], station.get("name")), "event_type", event[3],
                        "event_datetime", time.format(STAMP)));
                rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")), kind[1],
                        station.get("name").getAsString(), event[3], time.format(CLOCK));
            }
            JsonObject row = vehicleRow(vehicle);
            row.add("geofance_events", list);
            data.add(row);
        }
        return rows;
    }

    /** 18: vehicles (zone, ward, shift) deployed today: with a shift of their own or (ad-hoc) given one for today; under maintenance left out. */
    private Rows deployment(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Shift", "Driver", "Helper");
        LocalDate today = LocalDate.now();
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), "")) {
            JsonElement shiftId = vehicle.get("shift_id");
            for (JsonElement item : s.table("temp_vehicle_assignments")) {
                JsonObject given = item.getAsJsonObject();
                if (shiftId.isJsonNull() && match(vehicle.get("id").getAsString(), given.get("vehicle_id")) && match(today.format(DAY), given.get("date_allocation"))) {
                    shiftId = given.get("shift_id");
                }
            }
            if (vehicle.get("under_maintenance").getAsBoolean() || shiftId.isJsonNull() || !match(q(r, "shift_id"), shiftId)) {
                continue;
            }
            JsonObject shift = s.find("shifts", "id", shiftId.getAsInt());
            JsonObject driver = driver(vehicle, today);
            JsonObject row = vehicleRow(vehicle);
            row.add("shifts", arr(o("id", shift.get("id"), "shift_name", shift.get("shift_name"))));
            row.add("employees", driver == null ? new JsonArray()
                    : arr(o("id", driver.get("id"), "first_name", driver.get("first_name"), "last_name", driver.get("last_name"))));
            data.add(row);
            rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")),
                    shift.get("shift_name").getAsString(), driver == null ? "" : driver.get("first_name").getAsString() + " " + driver.get("last_name").getAsString(), "");
        }
        return rows;
    }

    /** 19: vehicles (zone, ward) with their deviation (off-route) alerts of shift_id on date. */
    private Rows breakGeofence(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Vehicle", "Type", "Zone", "Ward", "Shift", "Alert Count");
        for (JsonObject vehicle : vehicles(q(r, "zone_id"), q(r, "ward_id"), "")) {
            List<JsonObject> alerts = alerts(day(q(r, "date")), "", "", q(r, "shift_id"), vehicle.get("id").getAsString(), typeId("deviation"));
            if (alerts.isEmpty()) {
                continue;
            }
            JsonObject shift = s.find("shifts", "id", alerts.get(0).get("shift_id").getAsInt());
            JsonObject row = vehicleRow(vehicle);
            row.add("shifts", arr(o("id", shift.get("id"), "shift_name", shift.get("shift_name"))));
            row.add("__meta__", o("alerts_count", String.valueOf(alerts.size())));
            data.add(row);
            rows.line(reg(vehicle), typeName(vehicle), regionName(vehicle.get("zone_id")), regionName(vehicle.get("ward_id")),
                    shift.get("shift_name").getAsString(), alerts.size());
        }
        return rows;
    }

    /** 22: the alerts (zone, ward, shift, vehicle, alert type) on date, each with its logs newest first. */
    private Rows alertList(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Zone", "Ward", "Vehicle", "Type", "Alert Type", "Alert Detail", "Status", "Reason");
        LocalDate day = day(q(r, "date"));
        for (JsonObject alert : alerts(day, q(r, "zone_id"), q(r, "ward_id"), q(r, "shift_id"), q(r, "vehicle_id"), q(r, "alert_type_id"))) {
            JsonObject vehicle = s.find("vehicles", "id", alert.get("vehicle_id").getAsInt());
            JsonObject parameters = alert.getAsJsonObject("parameters").deepCopy();
            JsonElement completed = parameters.has("completed_in") ? parameters.get("completed_in") : parameters.get("time");
            if (completed != null) {
                parameters.addProperty("completedIn", completed.getAsString());
            }
            List<JsonObject> logs = new ArrayList<>();
            for (JsonElement log : s.table("alert_logs")) {
                if (log.getAsJsonObject().get("alert_id").equals(alert.get("id"))) {
                    logs.add(log.getAsJsonObject());
                }
            }
            logs.sort((a, b) -> b.get("offset_min").getAsInt() - a.get("offset_min").getAsInt());
            JsonArray logList = new JsonArray();
            String reason = "";
            for (JsonObject log : logs) {
                JsonObject type = log.get("reason_id") == null || log.get("reason_id").isJsonNull() ? null
                        : s.find("alert_reason_types", "id", log.get("reason_id").getAsInt());
                reason = logList.size() == 0 && type != null ? type.get("reason_type_name").getAsString() : reason;
                logList.add(o("id", log.get("id"), "updated_at", at(day, alert.get("shift_id"), log).format(PLAIN),
                        "alert_reasons", type == null ? new JsonArray() : arr(o("reason_type", o("id", type.get("id"), "reason_type_name", type.get("reason_type_name"))))));
            }
            JsonObject type = s.find("alert_types", "id", alert.get("alert_type_id").getAsInt());
            data.add(o("id", alert.get("id"), "alert_type_id", alert.get("alert_type_id"), "zone", region(alert.get("zone_id")), "ward", region(alert.get("ward_id")),
                    "vehicle", o("registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id")),
                    "alert_parameter_json", parameters, "created_at", at(day, alert.get("shift_id"), alert).format(PLAIN), "status", alert.get("status"),
                    "alert_logs", logList));
            rows.line(regionName(alert.get("zone_id")), regionName(alert.get("ward_id")), reg(vehicle), typeName(vehicle), type.get("alert_type_name").getAsString(),
                    alert.get("description").getAsString(), alert.get("status").getAsString().toUpperCase(), reason);
        }
        return rows;
    }

    /** 23, 24: the points of collection_point_type_id on the routes (zone, ward, route, shift), each with its route vehicle's visit. */
    private Rows pointCoverage(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Date", "Route", "Area", "Landmark", "Status", "Entry", "Exit");
        for (Visit visit : visits(r)) {
            JsonObject point = visit.point;
            data.add(o("id", point.get("id"), "route_name", visit.route.get("route_name"), "area", point.get("name"), "landmark", point.get("landmark"),
                    "collection_point_type", pointType(point), "no_of_households", point.get("no_of_households").getAsString(),
                    "collection_point_status", visit.status, "entry_time", visit.entry == null ? null : visit.entry.format(STAMP),
                    "exit_time", visit.exit == null ? null : visit.exit.format(STAMP), "coordinate", o("latitude", point.get("lat"), "longitude", point.get("lng"))));
            rows.line(visit.day.format(DAY), visit.route.get("route_name").getAsString(), point.get("name").getAsString(), point.get("landmark").getAsString(),
                    visit.status, visit.entry == null ? "" : visit.entry.format(CLOCK), visit.exit == null ? "" : visit.exit.format(CLOCK));
        }
        return rows;
    }

    /** 23, 24 summary: per ward of those routes, how many of the points were collected, partially collected or not. */
    private Rows pointSummary(Req r, Matcher m) {
        JsonArray data = new JsonArray();
        Rows rows = new Rows(data, "Region", "Total", "Collected", "Partially Collected", "Not Collected");
        Map<String, int[]> wards = new LinkedHashMap<>();
        for (Visit visit : visits(r)) {
            int[] counts = wards.computeIfAbsent(visit.route.get("ward_id").getAsString(), k -> new int[4]);
            counts[0]++;
            counts[visit.status.equals("collected") ? 1 : visit.status.equals("partially_collected") ? 2 : 3]++;
        }
        for (Map.Entry<String, int[]> ward : wards.entrySet()) {
            int[] c = ward.getValue();
            data.add(o("region_id", Integer.parseInt(ward.getKey()), "region_name", regionName(new JsonPrimitive(ward.getKey())),
                    "total_collection_points", String.valueOf(c[0]), "collected", String.valueOf(c[1]), "partially_collected", String.valueOf(c[2]),
                    "not_collected", String.valueOf(c[3])));
            rows.line(regionName(new JsonPrimitive(ward.getKey())), c[0], c[1], c[2], c[3]);
        }
        return rows;
    }

    /** A point's visit by its route's vehicle on a day. */
    private static final class Visit {
        LocalDate day;
        JsonObject route, point;
        String status = "not_collected";
        LocalDateTime entry, exit;
    }

    /**
     * The visits of the points of collection_point_type_id (all when empty) on the routes (zone, ward, route, shift), on the days
     * from_date (inclusive) to to_date (exclusive): entry and exit are the first and last fixes of the route's vehicle within
     * NEAR_POINT_M of the point; collected when one came within AT_POINT_M, partially collected when only within NEAR_POINT_M.
     */
    private List<Visit> visits(Req r) {
        List<Visit> visits = new ArrayList<>();
        LocalDate to = day(q(r, "to_date"));
        for (LocalDate day : days(day(q(r, "from_date")), to == null ? null : to.minusDays(1))) {
            for (JsonObject route : routes(q(r, "zone_id"), q(r, "ward_id"), q(r, "route_id"), q(r, "shift_id"))) {
                JsonObject vehicle = route.get("vehicle_id").isJsonNull() ? null : s.find("vehicles", "id", route.get("vehicle_id").getAsInt());
                for (JsonElement item : route.getAsJsonArray("collection_points")) {
                    JsonObject point = item.getAsJsonObject();
                    if (!match(q(r, "collection_point_type_id"), point.get("type_id"))) {
                        continue;
                    }
                    Visit visit = new Visit();
                    visit.day = day;
                    visit.route = route;
                    visit.point = point;
                    for (JsonObject fix : vehicle == null ? List.<JsonObject>of() : fixes(vehicle, day)) {
                        double metres = metres(fix, point);
                        if (metres <= NEAR_POINT_M) {
                            visit.entry = visit.entry == null ? at(day, vehicle.get("shift_id"), fix) : visit.entry;
                            visit.exit = at(day, vehicle.get("shift_id"), fix);
                            visit.status = metres <= AT_POINT_M || visit.status.equals("collected") ? "collected" : "partially_collected";
                        }
                    }
                    visits.add(visit);
                }
            }
        }
        return visits;
    }

    private static String pointType(JsonObject point) {
        return point.get("type_id").getAsInt() == 2 ? "Collection Point" : "Litter Bin";
    }

    /** The alerts of the type id (all when empty) on day (the world has today's only), each filter empty for all. */
    private List<JsonObject> alerts(LocalDate day, String zone, String ward, String shift, String vehicle, String typeId) {
        List<JsonObject> alerts = new ArrayList<>();
        for (JsonElement item : s.table("alerts")) {
            JsonObject alert = item.getAsJsonObject();
            if (LocalDate.now().equals(day) && match(typeId, alert.get("alert_type_id")) && match(zone, alert.get("zone_id")) && match(ward, alert.get("ward_id"))
                    && match(shift, alert.get("shift_id")) && match(vehicle, alert.get("vehicle_id"))) {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    private String typeId(String slug) {
        return s.find("alert_types", "slug", slug).get("id").getAsString();
    }

    /** The vehicle's driver: its own, else (ad-hoc) the one given it for day; null when none. */
    private JsonObject driver(JsonObject vehicle, LocalDate day) {
        if (!vehicle.get("driver_id").isJsonNull()) {
            return s.find("employees", "id", vehicle.get("driver_id").getAsInt());
        }
        for (JsonElement item : s.table("temp_driver_assignments")) {
            JsonObject given = item.getAsJsonObject();
            if (day != null && match(vehicle.get("id").getAsString(), given.get("vehicle_id")) && match(day.format(DAY), given.get("date_allocation"))) {
                return s.find("employees", "id", given.get("employee_id").getAsInt());
            }
        }
        return null;
    }

    /** The vehicle with its zone (regions) and ward (sub_regions), as the vehicle reports read it. */
    private JsonObject vehicleRow(JsonObject vehicle) {
        return o("id", vehicle.get("id"), "registration_no", vehicle.get("registration_no"), "vehicle_type_id", vehicle.get("vehicle_type_id"),
                "regions", arr(region(vehicle.get("zone_id"))), "sub_regions", arr(region(vehicle.get("ward_id"))));
    }

    /** Kilometres along the fixes. */
    private static double km(List<JsonObject> fixes) {
        double metres = 0;
        for (int i = 0; i + 1 < fixes.size(); i++) {
            metres += metres(fixes.get(i), fixes.get(i + 1));
        }
        return metres / 1000;
    }

    /** Minutes {moving, idle (ignition on, still), stopped (ignition off)} between the fixes. */
    private static int[] minutes(List<JsonObject> fixes) {
        int[] minutes = new int[3];
        for (int i = 0; i + 1 < fixes.size(); i++) {
            JsonObject a = fixes.get(i);
            int span = fixes.get(i + 1).get("offset_min").getAsInt() - a.get("offset_min").getAsInt();
            minutes[a.get("ignition").getAsInt() == 0 ? 2 : a.get("speed").getAsDouble() > 0 ? 0 : 1] += span;
        }
        return minutes;
    }

    /** The city's clock time as a UTC stamp (...SSS'Z'), for the times the app reads with their zone. */
    private static String utc(LocalDateTime time) {
        return time.atZone(ZoneId.of("Asia/Kolkata")).withZoneSameInstant(ZoneOffset.UTC).format(STAMP);
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** The transfer stations of the zone (and ward); with vehicle_id, those the vehicle went to on date. */
    private JsonArray gtsFilter(Req r) {
        JsonArray data = new JsonArray();
        boolean today = LocalDate.now().equals(day(q(r, "date")));
        for (JsonElement item : s.table("transfer_stations")) {
            JsonObject station = item.getAsJsonObject();
            boolean visited = q(r, "vehicle_id").isEmpty();
            for (JsonElement trip : s.table("transfer_station_trips")) {
                JsonObject t = trip.getAsJsonObject();
                visited |= today && t.get("transfer_station_id").equals(station.get("id")) && match(q(r, "vehicle_id"), t.get("vehicle_id"));
            }
            if (visited && match(q(r, "zone_id"), station.get("zone_id")) && match(q(r, "ward_id"), station.get("ward_id"))) {
                data.add(o("id", station.get("id"), "transfer_station_name", station.get("name"), "alternate_name", station.get("address")));
            }
        }
        return data;
    }

    // ---- the seed world

    private static String q(Req r, String name) {
        String value = r.query(name);
        return value == null ? "" : value.trim();
    }

    /** An empty filter matches every row; else the row's field must equal it. */
    private static boolean match(String filter, JsonElement field) {
        return filter.isEmpty() || field != null && !field.isJsonNull() && field.getAsString().equals(filter);
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalTime time(String text) {
        try {
            return LocalTime.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The days from..to (both included); none when either is missing. */
    private static List<LocalDate> days(LocalDate from, LocalDate to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = from; from != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    private static String duration(int minutes) {
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    /** The clock time of a row's offset_min on day, after the start of its shift (shift 1 when it has none). */
    private LocalDateTime at(LocalDate day, JsonElement shiftId, JsonObject row) {
        JsonObject shift = s.find("shifts", "id", shiftId == null || shiftId.isJsonNull() ? 1 : shiftId.getAsInt());
        return day.atTime(LocalTime.parse(shift.get("start_time").getAsString())).plusMinutes(row.get("offset_min").getAsInt());
    }

    /** The vehicle's GPS fixes on day (the world has today's only). */
    private List<JsonObject> fixes(JsonObject vehicle, LocalDate day) {
        List<JsonObject> fixes = new ArrayList<>();
        JsonObject track = s.find("gps_tracks", "imei", vehicle.get("imei").getAsString());
        if (track != null && LocalDate.now().equals(day)) {
            for (JsonElement point : track.getAsJsonArray("points")) {
                fixes.add(point.getAsJsonObject());
            }
        }
        return fixes;
    }

    private List<JsonObject> alertsOf(JsonObject vehicle, LocalDate day) {
        List<JsonObject> alerts = new ArrayList<>();
        for (JsonElement alert : s.table("alerts")) {
            if (LocalDate.now().equals(day) && alert.getAsJsonObject().get("vehicle_id").equals(vehicle.get("id"))) {
                alerts.add(alert.getAsJsonObject());
            }
        }
        return alerts;
    }

    private List<JsonObject> vehicles(String zone, String ward, String id) {
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonElement item : s.table("vehicles")) {
            JsonObject vehicle = item.getAsJsonObject();
            if (match(zone, vehicle.get("zone_id")) && match(ward, vehicle.get("ward_id")) && match(id, vehicle.get("id"))) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    private List<JsonObject> routes(String zone, String ward, String id, String shift) {
        List<JsonObject> routes = new ArrayList<>();
        for (JsonElement item : s.table("routes")) {
            JsonObject route = item.getAsJsonObject();
            if (match(zone, route.get("zone_id")) && match(ward, route.get("ward_id")) && match(id, route.get("id")) && match(shift, route.get("shift_id"))) {
                routes.add(route);
            }
        }
        return routes;
    }

    /** zone_id, or (when empty) every zone of the signed-in user. */
    private JsonArray zones(Req r, String zone) {
        if (!zone.isEmpty()) {
            JsonArray one = new JsonArray();
            one.add(new JsonPrimitive(zone));
            return one;
        }
        return r.user.getAsJsonObject("employee").getAsJsonArray("region_ids");
    }

    private JsonObject region(JsonElement id) {
        JsonObject region = s.find("regions", "id", id.getAsString());
        return o("id", region.get("id"), "region_name", region.get("region_name"), "region_code", region.get("region_code"));
    }

    private String regionName(JsonElement id) {
        return s.find("regions", "id", id.getAsString()).get("region_name").getAsString();
    }

    /** [{ward, parents: zone}] as the reports' route regions read them. */
    private JsonArray wardWithZone(JsonElement wardId) {
        JsonObject ward = region(wardId);
        ward.add("parents", region(s.find("regions", "id", wardId.getAsString()).get("parent_id")));
        JsonArray regions = new JsonArray();
        regions.add(ward);
        return regions;
    }

    private static String reg(JsonObject vehicle) {
        return vehicle.get("registration_no").getAsString();
    }

    private String typeName(JsonObject vehicle) {
        return s.find("vehicle_types", "id", vehicle.get("vehicle_type_id").getAsInt()).get("vehicle_type_name").getAsString();
    }

    /** Metres between a fix (lat, lng) and another fix or a [lng, lat] point. */
    private static double metres(JsonObject fix, JsonElement other) {
        double lat2 = other.isJsonArray() ? other.getAsJsonArray().get(1).getAsDouble() : other.getAsJsonObject().get("lat").getAsDouble();
        double lng2 = other.isJsonArray() ? other.getAsJsonArray().get(0).getAsDouble() : other.getAsJsonObject().get("lng").getAsDouble();
        double lat1 = fix.get("lat").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - fix.get("lng").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres from a fix to the nearest point of a [[lng, lat]..] line (flat projection, fine at ward scale). */
    private static double toLine(JsonObject fix, JsonArray line) {
        double k = Math.cos(Math.toRadians(fix.get("lat").getAsDouble())) * 111320;
        double px = fix.get("lng").getAsDouble() * k;
        double py = fix.get("lat").getAsDouble() * 110540;
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < line.size(); i++) {
            double ax = line.get(i).getAsJsonArray().get(0).getAsDouble() * k;
            double ay = line.get(i).getAsJsonArray().get(1).getAsDouble() * 110540;
            double bx = line.get(i + 1).getAsJsonArray().get(0).getAsDouble() * k;
            double by = line.get(i + 1).getAsJsonArray().get(1).getAsDouble() * 110540;
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / len));
            best = Math.min(best, Math.hypot(px - (ax + t * (bx - ax)), py - (ay + t * (by - ay))));
        }
        return best;
    }

    /** A JSON object of key/value pairs (values: JsonElement, String, Number, Boolean or null). */
    static JsonObject o(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            JsonElement element = value == null ? JsonNull.INSTANCE
                    : value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(String.valueOf(value));
            object.add((String) pairs[i], element);
        }
        return object;
    }
}
