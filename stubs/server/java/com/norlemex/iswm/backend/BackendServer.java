// Stand-in for the app's server, which can't be had here: a small working backend on okhttp's
// MockWebServer that answers the app's HTTP calls and its adonis-ws socket (/adonis-ws) on one loopback
// port. Every answer is computed from the seed file beside it (seed.json), kept per instance; POSTs
// change that data. Tests run it in-process; main() runs it alone: BackendServer <port>.
package com.norlemex.iswm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer {

    /** One received HTTP request as the tests read it back; path keeps its query. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;

        Call(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /** What a handler gets: the request, its JSON body (empty if none) and the token's user. */
    public static final class Req {
        public final String method;
        public final HttpUrl url;
        public final JsonObject body;
        public final JsonObject user;

        Req(String method, HttpUrl url, JsonObject body, JsonObject user) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.user = user;
        }

        public String query(String name) {
            return url.queryParameter(name);
        }
    }

    public static final class Reply {
        public final int status;
        public final JsonElement body;
        /** When set, sent instead of body (a file, e.g. a report PDF) with this content type. */
        public byte[] bytes;
        public String contentType;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Req req, Matcher path);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    /** The seed data of this instance; handlers read and change it under the server's lock. */
    public final JsonObject data;
    /** Every HTTP request received, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** Every text packet received on the socket, in order. */
    public final List<String> socketPackets = Collections.synchronizedList(new ArrayList<>());

    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Set<String> expired = ConcurrentHashMap.newKeySet();
    private final Map<WebSocket, Set<String>> sockets = new ConcurrentHashMap<>();
    private final List<Consumer<String>> joinListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public BackendServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        openRoute("POST", "/api/v1/login", (r, m) -> login(r));
        route("GET", "/api/v1/user_detail", (r, m) -> userDetail(r.user));
        route("GET", "/api/v1/permissions/list", (r, m) -> ok(data.get("permissions")));
        ZoneApi.register(this);
        VehicleApi.register(this);
        AlertApi.register(this);
        AssignApi.register(this);
        RouteApi.register(this);
        ReportApi.register(this);
        CheckListApi.register(this);
        LiveApi.register(this);
    }

    // ---- lifecycle

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/adonis-ws";
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets.keySet()) {
            ws.close(1000, null);
        }
        sockets.clear();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        backend.start(Integer.parseInt(args[0]));
        System.out.println("Backend on " + backend.url() + ", socket " + backend.socketUrl());
        Thread.currentThread().join();
    }

    // ---- routing

    /** Adds an endpoint that needs a valid token; path is a regex over the path without query. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    public void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/adonis-ws")) {
            return new MockResponse().withWebSocketUpgrade(new Socket());
        }
        String text = request.getBody().readUtf8();
        calls.add(new Call(request.getMethod(), request.getPath(), text));
        Reply reply = error(404, "RouteNotFoundException", null, request.getMethod() + " " + path + " not found");
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(request.getMethod()) || !m.matches()) {
                continue;
            }
            String auth = request.getHeader("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            JsonObject user = tokens.get(token);
            if (!route.open && (user == null || expired.contains(token))) {
                reply = user == null ? error(401, "InvalidJwtToken", null, "E_INVALID_JWT_TOKEN: jwt must be valid")
                        : error(401, "ExpiredJwtToken", null, "E_JWT_TOKEN_EXPIRED: jwt expired");
                break;
            }
            try {
                synchronized (this) {
                    reply = route.handler.handle(new Req(request.getMethod(), url, parse(text), user), m);
                    if (!route.open && !request.getMethod().equals("GET") && reply.status < 300) {
                        changeListeners.forEach(Runnable::run);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error(500, "InternalServerError", null, String.valueOf(e));
            }
            break;
        }
        if (reply.bytes != null) {
            return new MockResponse().setResponseCode(reply.status)
                    .setHeader("Content-Type", reply.contentType).setBody(new okio.Buffer().write(reply.bytes));
        }
        return new MockResponse().setResponseCode(reply.status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.body.toString());
    }

    private static JsonObject parse(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** {"success":true,"status_code":200,"data":data} */
    public static Reply ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("status_code", 200);
        body.add("data", data);
        return new Reply(200, body);
    }

    /** {"status_code":status,"success":false,"error":[{"field":field,"validation":..,"message":..}]}; no field when null. */
    public static Reply error(int status, String validation, String field, String message) {
        JsonObject entry = new JsonObject();
        if (field != null) {
            entry.addProperty("field", field);
        }
        entry.addProperty("validation", validation);
        entry.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(entry);
        JsonObject body = new JsonObject();
        body.addProperty("status_code", status);
        body.addProperty("success", false);
        body.add("error", errors);
        return new Reply(status, body);
    }

    // ---- data

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** First row of table whose key equals value (compared as text), or null. */
    public JsonObject find(String table, String key, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- auth

    /** Signs in the user with this mobile number, as a successful login does, and returns the token. */
    public String issueToken(String mobileNo) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, find("users", "mobile_no", mobileNo));
        return token;
    }

    /** Later calls with this token answer 401 ExpiredJwtToken. */
    public void expire(String token) {
        expired.add(token);
    }

    public void expireAll() {
        expired.addAll(tokens.keySet());
    }

    private Reply login(Req r) {
        String mobile = r.body.has("mobile_no") ? r.body.get("mobile_no").getAsString() : "";
        JsonObject user = find("users", "mobile_no", mobile);
        if (user == null) {
            return error(401, "UserNotFoundException", null, "Cannot find user with provided mobile_no");
        }
        if (!r.body.has("password") || !user.get("password").getAsString().equals(r.body.get("password").getAsString())) {
            return error(401, "PasswordMisMatchException", null, "Cannot verify user password");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", issueToken(mobile));
        token.add("role", user.get("role"));
        Reply reply = ok(token);
        ((JsonObject) reply.body).add("role", user.get("role"));
        return reply;
    }

    /** The user's slugs; do_everything stands for every slug of the permission list. */
    private JsonArray permissionsOf(JsonObject user) {
        JsonArray slugs = user.getAsJsonArray("permissions");
        if (!slugs.contains(new JsonPrimitive("do_everything"))) {
            return slugs;
        }
        JsonArray all = new JsonArray();
        for (JsonElement permission : table("permissions")) {
            all.add(permission.getAsJsonObject().get("slug"));
        }
        return all;
    }

    private Reply userDetail(JsonObject user) {
        JsonObject detail = user.deepCopy();
        detail.remove("password");
        detail.remove("permissions");
        JsonObject employee = detail.getAsJsonObject("employee");
        JsonArray regions = new JsonArray();
        for (JsonElement id : (JsonArray) employee.remove("region_ids")) {
            JsonObject region = find("regions", "id", id.getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", region.get("id"));
            item.add("region_name", region.get("region_name"));
            item.add("region_code", region.get("region_code"));
            regions.add(item);
        }
        employee.add("region", regions);
        JsonArray list = new JsonArray();
        list.add(detail);
        Reply reply = ok(list);
        ((JsonObject) reply.body).add("permissions", permissionsOf(user));
        return reply;
    }

    // ---- adonis-ws

    /** Called with the topic each time a socket joins one (on the socket's thread, under the server's lock). */
    public void onJoin(Consumer<String> listener) {
        joinListeners.add(listener);
    }

    /** Called after each signed-in POST that succeeded (under the server's lock), e.g. to publish what it changed. */
    public void onChange(Runnable listener) {
        changeListeners.add(listener);
    }

    /** Sends {"t":7,"d":{"topic","event","data"}} to every socket joined to topic; returns how many. */
    public int publish(String topic, String event, JsonObject data) {
        JsonObject d = new JsonObject();
        d.addProperty("topic", topic);
        d.addProperty("event", event);
        d.add("data", data);
        String packet = packet(7, d);
        int sent = 0;
        for (Map.Entry<WebSocket, Set<String>> socket : sockets.entrySet()) {
            if (socket.getValue().contains(topic)) {
                socket.getKey().send(packet);
                sent++;
            }
        }
        return sent;
    }

    private static String packet(int t, JsonObject d) {
        JsonObject packet = new JsonObject();
        packet.addProperty("t", t);
        if (d != null) {
            packet.add("d", d);
        }
        return packet.toString();
    }

    /** Joins (t 1) are acknowledged with t 3, pings (t 8) answered with pong (t 9). */
    private final class Socket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            sockets.put(ws, ConcurrentHashMap.newKeySet());
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            socketPackets.add(text);
            JsonObject packet = parse(text);
            int t = packet.has("t") ? packet.get("t").getAsInt() : -1;
            if (t == 8) {
                ws.send(packet(9, null));
            } else if (t == 1) {
                String topic = packet.getAsJsonObject("d").get("topic").getAsString();
                sockets.get(ws).add(topic);
                JsonObject d = new JsonObject();
                d.addProperty("topic", topic);
                ws.send(packet(3, d));
                synchronized (BackendServer.this) {
                    for (Consumer<String> listener : joinListeners) {
                        listener.accept(topic);
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            sockets.remove(ws);
        }
    }
}
