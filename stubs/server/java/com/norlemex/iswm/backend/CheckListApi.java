package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

/** Endpoints of the vehicle check list (check_points, vehicle_check_points). */
final class CheckListApi {

    private CheckListApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/v1/check_points", (r, m) -> BackendServer.ok(checkPoints(s)));
        s.route("POST", "/api/v1/vehicle_check_points", (r, m) -> submit(s, r.body));
    }

    /** The check points as VehicleCheckPointModel reads them: id, name, slug, description. */
    private static JsonArray checkPoints(BackendServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("check_points")) {
            JsonObject point = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", point.get("id"));
            item.add("name", point.get("check_point_name"));
            item.add("slug", point.get("slug"));
            item.add("description", point.get("description"));
            list.add(item);
        }
        return list;
    }

    /** Today's filled lists of the vehicle. */
    private static JsonArray filled(BackendServer s, String vehicleId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("vehicle_check_points")) {
            if (e.getAsJsonObject().get("vehicle_id").getAsString().equals(vehicleId)) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }

    /**
     * {vehicle_id, vehicle_under_maintenance, check_points[{check_point_id, description, check_point_answer}]}:
     * one list a vehicle a day; unless under maintenance every check point answered, a "No" with a description.
     */
    private static BackendServer.Reply submit(BackendServer s, JsonObject body) {
        JsonObject vehicle = body.has("vehicle_id") ? s.find("vehicles", "id", body.get("vehicle_id").getAsString()) : null;
        if (vehicle == null) {
            return BackendServer.error(422, "exists", "vehicle_id", "Vehicle not found");
        }
        if (filled(s, vehicle.get("id").getAsString()).size() > 0) {
            return BackendServer.error(422, "unique", "vehicle_id", "Check list of " + vehicle.get("registration_no").getAsString() + " is already filled today");
        }
        boolean maintenance = body.has("vehicle_under_maintenance") && body.get("vehicle_under_maintenance").getAsBoolean();
        JsonArray answers = new JsonArray();
        Set<Integer> answered = new HashSet<>();
        JsonArray sent = maintenance || !body.has("check_points") ? new JsonArray() : body.getAsJsonArray("check_points");
        for (JsonElement e : sent) {
            JsonObject a = e.getAsJsonObject();
            int id = a.get("check_point_id").getAsInt();
            boolean yes = a.get("check_point_answer").getAsBoolean();
            String description = a.has("description") && !a.get("description").isJsonNull() ? a.get("description").getAsString().trim() : "";
            if (s.find("check_points", "id", id) == null) {
                return BackendServer.error(422, "exists", "check_point_id", "Check point " + id + " not found");
            }
            if (!yes && description.isEmpty()) {
                return BackendServer.error(422, "required", "description", "Description is required for a No answer");
            }
            answered.add(id);
            JsonObject row = new JsonObject();
            row.addProperty("check_point_id", id);
            row.addProperty("check_point_answer", yes);
            row.add("description", yes ? JsonNull.INSTANCE : new JsonPrimitive(description));
            answers.add(row);
        }
        if (!maintenance && answered.size() < s.table("check_points").size()) {
            return BackendServer.error(422, "required", "check_points", "Answer all check points");
        }
        JsonArray table = s.table("vehicle_check_points");
        JsonObject row = new JsonObject();
        row.addProperty("id", table.size() + 1);
        row.add("vehicle_id", vehicle.get("id"));
        row.addProperty("vehicle_under_maintenance", maintenance);
        row.add("check_points", answers);
        table.add(row);
        if (maintenance) {
            vehicle.addProperty("under_maintenance", true);
        }
        BackendServer.Reply reply = BackendServer.ok(row.deepCopy());
        ((JsonObject) reply.body).addProperty("message", maintenance
                ? vehicle.get("registration_no").getAsString() + " marked under maintenance" : "Check list saved");
        return reply;
    }
}
