/*
 * A stand-in for the app's backend server, for local runs and tests. It is not the real server:
 * it answers the 26 "attendant/..." calls of RetrofitAPI from the seed data in seed.json and keeps
 * everything the app sends (trips, attendance, track points, messages, ...) in memory only, until
 * it stops.
 *
 * Run: java -cp <classes>:gson-2.10.1.jar backend.BackendStub
 *   port: system property backend.port, else env BACKEND_PORT, else 8089 (bound to 127.0.0.1);
 *   seed: system property backend.seed, else stubs/backend/seed.json (relative to the working dir).
 * Every request and every change of state is printed as one line ("REQ ..." / "STATE ...").
 * Answers are always HTTP 200 with a "success" flag (404 only for an unknown endpoint).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {

    /** Kinds of recorded events, for {@link #events(String)}. */
    public static final List<String> KINDS = List.of("login", "transaction", "attendance", "split",
            "logtrack", "errorlog", "stoppageUpdate", "mdmDevice", "mdmLocation", "video", "message", "logout");

    public static final String INVALID_TOKEN = "Invalid token, please login again";
    private static final Set<String> NO_TOKEN = Set.of("login", "get-app", "insert-mdm-device-data", "get-exit-password");
    private static final Map<String, String> CONTACT_GROUPS = Map.of("Bus Supervisor", "busSupervisors",
            "Driver", "drivers", "Lady Attendant", "ladyAttendants", "Cleaner", "cleaners");
    private static final DateTimeFormatter AM_PM = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("hh:mm a").toFormatter(Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject seed;
    private final HttpServer server;
    private final Map<String, Function<Req, JsonObject>> handlers = handlers();
    private final Map<String, JsonObject> sessions = new HashMap<>();          // token -> staff entry
    private final Map<String, List<Map<String, Object>>> events = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> trips = new LinkedHashMap<>();  // id -> transaction event
    private final Map<String, String> present = new HashMap<>();              // date|student|route|type -> Y/N
    private long nextTripId = 1001;

    private BackendStub(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        for (String k : KINDS) events.put(k, new ArrayList<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stub on 127.0.0.1:port (0 = any free port) with the configured seed file. */
    public static BackendStub start(int port) throws IOException {
        String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
        return start(port, seedPath);
    }

    public static BackendStub start(int port, String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        BackendStub stub = new BackendStub(JsonParser.parseString(text).getAsJsonObject(), port);
        stub.server.start();
        log("START backend stub on http://127.0.0.1:" + stub.port() + "/attendant/ seed=" + seedPath);
        return stub;
    }

    public void stop() {
        server.stop(0);
        log("STOP backend stub");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A read-only copy of the events recorded so far of one kind (see {@link #KINDS}), oldest first. */
    public synchronized List<Map<String, Object>> events(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : events.getOrDefault(kind, List.of())) {
            out.add(Collections.unmodifiableMap(new LinkedHashMap<>(e)));
        }
        return Collections.unmodifiableList(out);
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        BackendStub stub = start(port == null || port.isBlank() ? 8089 : Integer.parseInt(port.trim()));
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Req {
        String method, name, token, raw = "";
        final Map<String, String> p = new LinkedHashMap<>();
        JsonElement json;
        JsonObject staff;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** -1 when absent or not a number. */
        long l(String k) {
            Long v = toLong(s(k));
            return v == null ? -1 : v;
        }

        /** Double.toString forms, including NaN, Infinity and 1.0E-4; null when absent or not a number. */
        Double d(String k) {
            return toDouble(s(k));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            int i = path.lastIndexOf("/attendant/");
            r.name = i < 0 ? path : path.substring(i + "/attendant/".length());
            r.token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            r.raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            boolean form = type.contains("x-www-form-urlencoded");
            if (form) {
                parseForm(r.raw, r.p);
            } else if (!r.raw.isBlank()) {
                try {
                    r.json = JsonParser.parseString(r.raw);
                } catch (RuntimeException e) {
                    r.json = null;      // kept as raw text only
                }
            }
            StringBuilder line = new StringBuilder("REQ ").append(r.method).append(' ').append(path);
            r.p.forEach((k, v) -> line.append(' ').append(k).append('=').append(v));
            if (r.token != null) line.append(" token=").append(r.token, 0, Math.min(8, r.token.length())).append('…');
            if (!form && !r.raw.isBlank()) {
                line.append(" body=").append(r.json != null ? GSON.toJson(r.json) : r.raw.replaceAll("\\s+", " "));
            }
            log(line.toString());
            synchronized (this) {
                out = dispatch(r);
            }
            if (out == null) {
                code = 404;
                out = fail("Unknown endpoint: " + r.name);
            }
        } catch (Exception e) {
            log("ERROR " + e);
            out = fail("Server error: " + e);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private JsonObject dispatch(Req r) {
        Function<Req, JsonObject> h = handlers.get(r.name);
        if (h == null) return null;
        if (!NO_TOKEN.contains(r.name)) {
            r.staff = r.token == null ? null : sessions.get(r.token.trim());
            if (r.staff == null) return fail(INVALID_TOKEN);
        }
        return h.apply(r);
    }

    private Map<String, Function<Req, JsonObject>> handlers() {
        Map<String, Function<Req, JsonObject>> h = new HashMap<>();
        h.put("login", this::login);
        h.put("retrieve-list-of-buses", this::buses);
        h.put("get-routes-contact-details", this::contacts);
        h.put("get-driver-routes", this::driverRoutes);
        h.put("retrieve-school-buses", this::schools);
        h.put("get-routes-by-stoppage", r -> routes(r, false));
        h.put("insert-driver-route-transaction", r -> startTrip(r, null));
        h.put("insert-driver-route-transaction-reference", r -> startTrip(r, r.l("DriverRouteTransactionID")));
        h.put("retrieve-stoppages-school", r -> routes(r, true));
        h.put("retrieve-list-parents-route-by-driverroutetransactionid", r -> parents(r, false));
        h.put("retrieve-list-parents-route-by-driverroutetransactionid-with-attendance-flag", r -> parents(r, true));
        h.put("get-app", r -> getApp());
        h.put("insert-mdm-device-data", this::mdmDevice);
        h.put("insert-student-attendance", r -> markOne(r, "Type", "form"));
        h.put("attendance-by-nfc", r -> markOne(r, "RouteType", "qr"));
        h.put("insert-log-track-distance-speed", this::logTrack);
        h.put("generate-message-to-nearest-stops", this::nearestStops);
        h.put("logout", this::logout);
        h.put("logtrack-data-offline", this::offline);
        h.put("update-stoppages-bulk", this::stoppagesBulk);
        h.put("insert-student-attendence-from-attendant-bulk-via-checkbox", this::checkboxBulk);
        h.put("get-exit-password", r -> ok(obj("Password", str(seed.getAsJsonObject("settings"), "ExitPassword"))));
        h.put("split-student-route", this::split);
        h.put("insert-mdm-location-data", this::mdmLocation);
        h.put("update-video-data", this::video);
        h.put("message-to-specific-primary-number", this::message);
        return h;
    }

    // ---------------------------------------------------------------- answers

    /** success:true, message "", data (with "Message":"" unless set; omitted when null), meta {}. */
    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        if (data != null) {
            if (!data.has("Message")) data.addProperty("Message", "");
            o.add("data", data);
        }
        o.add("meta", new JsonObject());
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.add("meta", new JsonObject());
        return o;
    }

    /** data with Message set, for "nothing to show" answers; lists given as names are sent as []. */
    private static JsonObject notice(String message, String... lists) {
        JsonObject d = obj("Message", message);
        for (String l : lists) d.add(l, new JsonArray());
        return d;
    }

    private JsonObject login(Req r) {
        String mobile = normalise(r.s("MobileNumber"));
        JsonObject staff = staffByMobile(mobile);
        if (staff == null || !"y".equalsIgnoreCase(str(staff, "Login"))) {
            return fail("Mobile number " + r.s("MobileNumber") + " is not registered");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, staff);
        record("login", m("DriverID", num(staff, "DriverID"), "MobileNumber", mobile, "IMEINumber", r.s("IMEINumber"),
                "FCMID", r.s("FCMID"), "token", token));
        JsonObject d = operatorBlock(staff);
        d.add("token", obj("token", token, "refreshToken", refresh));
        return ok(d);
    }

    /** Operator flags (with the staff's own overrides), ids, today's date and the operator's buses. */
    private JsonObject operatorBlock(JsonObject staff) {
        long opId = num(staff, "BusOperatorID");
        JsonObject d = find("operators", "BusOperatorID", opId).getAsJsonObject("flags").deepCopy();
        if (staff.has("flags")) staff.getAsJsonObject("flags").entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        d.addProperty("Message", "");
        d.addProperty("BusOperatorID", opId);
        d.addProperty("DriverID", num(staff, "DriverID"));
        d.addProperty("date", LocalDate.now().toString());
        d.add("buses", select("buses", "BusOperatorID", opId));
        return d;
    }

    private JsonObject buses(Req r) {
        JsonObject staff = staffByMobile(normalise(r.s("MobileNumber")));
        JsonObject o = ok(operatorBlock(staff != null ? staff : r.staff));
        o.add("errors", new JsonArray());
        return o;
    }

    private JsonObject contacts(Req r) {
        long schoolId = r.l("SchoolID"), opId = r.l("BusOperatorID");
        JsonObject caller = staffByMobile(normalise(r.s("MobileNumber")));
        List<JsonObject> routes = new ArrayList<>(), mine = new ArrayList<>();
        for (JsonObject rt : list("routes")) {
            if (num(rt, "SchoolID") != schoolId || num(rt, "BusOperatorID") != opId) continue;
            routes.add(rt);
            if (caller != null && staffs(rt, num(caller, "DriverID"))) mine.add(rt);
        }
        JsonObject d = notice("", CONTACT_GROUPS.values().toArray(new String[0]));
        Set<Long> seen = new LinkedHashSet<>();
        for (JsonObject rt : mine.isEmpty() ? routes : mine) {
            for (JsonElement id : rt.getAsJsonArray("Staff")) {
                JsonObject s = find("staff", "DriverID", id.getAsLong());
                String group = s == null ? null : CONTACT_GROUPS.get(str(s, "Role"));
                if (group != null && seen.add(id.getAsLong())) {
                    d.getAsJsonArray(group).add(obj("DriverName", str(s, "Name"), "MobileNumber", str(s, "MobileNumber")));
                }
            }
        }
        JsonArray incharges = new JsonArray();
        for (JsonObject i : list("schoolIncharges")) {
            if (num(i, "SchoolID") == schoolId) {
                incharges.add(obj("Section", str(i, "Section"), "InchargeName", str(i, "InchargeName"),
                        "InchargeNumber", str(i, "InchargeNumber")));
            }
        }
        d.add("schoolIncharges", incharges);
        if (seen.isEmpty() && incharges.size() == 0) d.addProperty("Message", "No contacts found");
        return ok(d);
    }

    private JsonObject driverRoutes(Req r) {
        long driverId = r.l("DriverID") > 0 ? r.l("DriverID") : num(r.staff, "DriverID");
        LocalTime now;
        try {
            now = LocalTime.parse(r.s("Time"));
        } catch (RuntimeException e) {
            now = LocalTime.now();
        }
        JsonArray assigned = new JsonArray();
        for (JsonObject rt : list("routes")) {
            if (!staffs(rt, driverId) || !inWindow(rt, now)) continue;
            JsonObject school = find("schools", "SchoolID", num(rt, "SchoolID"));
            assigned.add(obj("SchoolID", num(rt, "SchoolID"), "SchoolName", school == null ? "" : str(school, "SchoolName"),
                    "Type", str(rt, "Type"), "RouteID", num(rt, "RouteID"), "RouteName", str(rt, "RouteName")));
        }
        if (assigned.size() == 0) return ok(notice("No route is assigned to you at this time", "assignedRoutes"));
        return ok(obj("assignedRoutes", assigned));
    }

    private JsonObject schools(Req r) {
        JsonArray schools = select("schools", "BusOperatorID", r.l("BusOperatorID"));
        return ok(schools.size() == 0 ? notice("No schools found", "schools") : obj("schools", schools));
    }

    /** Routes of a school; with stoppages nested for retrieve-stoppages-school, else with isAssigned. */
    private JsonObject routes(Req r, boolean withStoppages) {
        JsonObject caller = r.p.containsKey("MobileNumber") ? staffByMobile(normalise(r.s("MobileNumber"))) : r.staff;
        long callerId = caller == null ? -1 : num(caller, "DriverID");
        JsonArray out = new JsonArray();
        for (JsonObject rt : list("routes")) {
            if (num(rt, "SchoolID") != r.l("SchoolID") || num(rt, "BusOperatorID") != r.l("BusOperatorID")) continue;
            JsonObject o = obj("RouteID", num(rt, "RouteID"), "RouteName", str(rt, "RouteName"), "Type", str(rt, "Type"),
                    "RouteType", str(rt, "Type"), "StartTime", str(rt, "StartTime"), "EndTime", str(rt, "EndTime"),
                    "isAssigned", staffs(rt, callerId) ? "Y" : "N");
            if (withStoppages) {
                JsonArray stops = new JsonArray();
                for (JsonElement id : rt.getAsJsonArray("Stoppages")) {
                    JsonObject s = find("stoppages", "StoppageID", id.getAsLong());
                    if (s != null) stops.add(obj("StoppageID", num(s, "StoppageID"), "StopageName", str(s, "StopageName"),
                            "Latitude", s.get("Latitude").getAsDouble(), "Longitude", s.get("Longitude").getAsDouble()));
                }
                o.add("Stoppages", stops);
            }
            out.add(o);
        }
        return ok(out.size() == 0 ? notice("No routes found", "routes") : obj("routes", out));
    }

    private JsonObject startTrip(Req r, Long parentId) {
        if (parentId != null && !trips.containsKey(parentId)) return fail("Invalid trip " + r.s("DriverRouteTransactionID"));
        JsonObject route = find("routes", "RouteID", r.l("RouteID"));
        if (route == null) return fail("Invalid route " + r.s("RouteID"));
        long id = nextTripId++;
        Map<String, Object> trip = m("DriverRouteTransactionID", id, "ParentTransactionID", parentId,
                "DriverID", num(r.staff, "DriverID"), "MobileNumber", normalise(r.s("MobileNumber")),
                "BusOperatorID", r.l("BusOperatorID"), "SchoolID", r.l("SchoolID"), "BusID", r.l("BusID"),
                "RouteID", r.l("RouteID"), "Type", r.s("Type").isEmpty() ? str(route, "Type") : r.s("Type"),
                "DateTime", r.s("DateTime"), "Date", LocalDate.now().toString(), "CreatedAt", LocalDateTime.now().toString());
        trips.put(id, trip);
        record("transaction", trip);
        return ok(obj("DriverRouteTransactionID", id));
    }

    private JsonObject parents(Req r, boolean withFlag) {
        Map<String, Object> trip = trips.get(r.l("DriverRouteTransactionID"));
        if (trip == null) return ok(notice("Invalid trip", "parents"));
        String today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        for (Map<String, Object> t : trips.values()) {
            if (t != trip && !trip.get("DriverRouteTransactionID").equals(t.get("ParentTransactionID"))) continue;
            long routeId = (Long) t.get("RouteID");
            JsonObject route = find("routes", "RouteID", routeId);
            String type = str(route, "Type");
            for (JsonObject st : list("students")) {
                if (!routesOf(st).contains(routeId)) continue;
                JsonObject stop = find("stoppages", "StoppageID", num(st, "StoppageID"));
                JsonObject row = obj("SchoolID", num(route, "SchoolID"), "RouteID", routeId, "RouteType", type,
                        "StudentID", num(st, "StudentID"), "StudentName", str(st, "StudentName"),
                        "StudentNameHindi", str(st, "StudentNameHindi"), "MotherName", str(st, "MotherName"),
                        "PrimaryMobileNumber", str(st, "PrimaryMobileNumber"), "StoppageID", num(st, "StoppageID"),
                        "StopageName", stop == null ? "" : str(stop, "StopageName"), "HighlightColor", str(st, "HighlightColor"));
                if (withFlag) {
                    row.addProperty("isPresent", present.getOrDefault(key(today, num(st, "StudentID"), routeId, type), ""));
                }
                out.add(row);
            }
        }
        return ok(obj("parents", out));
    }

    private JsonObject getApp() {
        JsonObject s = seed.getAsJsonObject("settings");
        return ok(obj("version", str(s, "AppVersion"), "apkFile", str(s, "ApkUrl")));
    }

    private JsonObject mdmDevice(Req r) {
        record("mdmDevice", m("IMEI", findImei(r.raw), "Body", r.raw, "ReceivedAt", LocalDateTime.now().toString()));
        return ok(null);
    }

    /** The first value of a key containing "imei" (any case) in the raw body, else "". */
    private static String findImei(String raw) {
        Matcher m = Pattern.compile("\"[^\"]*(?i:imei)[^\"]*\"\\s*:\\s*\"?([^\",}\\s]*)").matcher(raw);
        return m.find() ? m.group(1) : "";
    }

    /** insert-student-attendance (Type) and attendance-by-nfc (RouteType, scanned text in StudentID). */
    private JsonObject markOne(Req r, String typeKey, String source) {
        JsonObject d = obj("Message", "", "NotifyMessage", "");
        Long scanned = toLong(r.s("StudentID"));
        JsonObject st = scanned == null ? null : find("students", "StudentID", scanned);
        if (st == null) {
            d.addProperty("NotifyMessage", "Invalid QR code");
            return ok(d);
        }
        long routeId = r.l("RouteID"), studentId = num(st, "StudentID");
        JsonObject route = find("routes", "RouteID", routeId);
        String name = str(st, "StudentName");
        if (route == null || !routesOf(st).contains(routeId)) {
            d.addProperty("NotifyMessage", name + " is not on this route");
            return ok(d);
        }
        String type = r.s(typeKey).isEmpty() ? str(route, "Type") : r.s(typeKey);
        String today = LocalDate.now().toString();
        if ("Y".equalsIgnoreCase(present.get(key(today, studentId, routeId, type)))) {
            d.addProperty("Message", "Attendance already marked for " + name);
            return ok(d);
        }
        String mobile = normalise(r.s("MobileNumber"));
        mark(today, studentId, routeId, type, r.l("SchoolID"), r.l("BusOperatorID"), num(r.staff, "DriverID"), "Y",
                LocalDateTime.now().toString(), source, r.d("Latitude"), r.d("Longitude"), openTrip(mobile, routeId));
        return ok(d);
    }

    private void mark(String date, long studentId, long routeId, String type, long schoolId, long opId, long driverId,
                      String isPresent, String dateTime, String source, Double lat, Double lng, Object tripId) {
        present.put(key(date, studentId, routeId, type), isPresent);
        record("attendance", m("Date", date, "StudentID", studentId, "RouteID", routeId, "RouteType", type,
                "SchoolID", schoolId, "BusOperatorID", opId, "DriverID", driverId, "isPresent", isPresent,
                "DateTime", dateTime, "Source", source, "Latitude", lat, "Longitude", lng, "DriverRouteTransactionID", tripId));
    }

    /** Today's newest open trip (or added-route child) of this mobile number on this route, else null. */
    private Long openTrip(String mobile, long routeId) {
        Long found = null;
        for (Map<String, Object> t : trips.values()) {
            if (mobile.equals(t.get("MobileNumber")) && (Long) t.get("RouteID") == routeId && !t.containsKey("EndedAt")
                    && LocalDate.now().toString().equals(t.get("Date"))) {
                found = (Long) t.get("DriverRouteTransactionID");
            }
        }
        return found;
    }

    private JsonObject logTrack(Req r) {
        if (!trips.containsKey(r.l("DriverRouteTransactionID"))) return fail("Invalid trip " + r.s("DriverRouteTransactionID"));
        record("logtrack", m("DriverRouteTransactionID", r.l("DriverRouteTransactionID"), "Latitude", r.d("Latitude"),
                "Longitude", r.d("Longitude"), "KmTravelled", r.d("MetersTravelled"), "Speed", r.d("Speed"),
                "Accuracy", r.d("Accuracy"), "Provider", r.s("Provider"), "DateTime", r.s("DateTime"), "Source", "online"));
        return ok(null);
    }

    /** Parents of the trip route's students whose stop is within the radius of the trip's last track point. */
    private JsonObject nearestStops(Req r) {
        long tripId = r.l("DriverRouteTransactionID");
        Map<String, Object> trip = trips.get(tripId);
        if (trip == null) return fail("Invalid trip " + r.s("DriverRouteTransactionID"));
        long routeId = (Long) trip.get("RouteID");
        Map<String, Object> last = null;
        for (Map<String, Object> p : events.get("logtrack")) {
            if (p.get("DriverRouteTransactionID").equals(tripId) && finite(p.get("Latitude")) && finite(p.get("Longitude"))) last = p;
        }
        double radius = seed.getAsJsonObject("settings").get("NearestStopRadiusMeters").getAsDouble();
        List<String> stops = new ArrayList<>();
        Set<Long> stopIds = new LinkedHashSet<>();
        for (JsonElement id : find("routes", "RouteID", routeId).getAsJsonArray("Stoppages")) {
            JsonObject s = find("stoppages", "StoppageID", id.getAsLong());
            if (last != null && s != null && metres((Double) last.get("Latitude"), (Double) last.get("Longitude"),
                    s.get("Latitude").getAsDouble(), s.get("Longitude").getAsDouble()) <= radius) {
                stopIds.add(id.getAsLong());
                stops.add(str(s, "StopageName"));
            }
        }
        List<String> numbers = new ArrayList<>();
        for (JsonObject st : list("students")) {
            if (routesOf(st).contains(routeId) && stopIds.contains(num(st, "StoppageID"))) numbers.add(str(st, "PrimaryMobileNumber"));
        }
        record("message", m("MessageType", "Auto", "DriverRouteTransactionID", tripId, "BusID", trip.get("BusID"),
                "SchoolID", trip.get("SchoolID"), "RouteID", routeId, "Type", trip.get("Type"), "Stoppages", stops,
                "MobileNumbers", numbers, "Message", stops.isEmpty() ? "" : "The bus is approaching " + String.join(", ", stops),
                "DateTime", r.s("DateTime")));
        return ok(new JsonObject());
    }

    private JsonObject logout(Req r) {
        long id = r.l("DriverRouteTransactionID");
        if (!trips.containsKey(id)) return fail("Invalid trip " + r.s("DriverRouteTransactionID"));
        List<Long> closed = new ArrayList<>();
        String now = LocalDateTime.now().toString();
        for (Map<String, Object> t : trips.values()) {
            Object tid = t.get("DriverRouteTransactionID");
            if ((tid.equals(id) || Long.valueOf(id).equals(t.get("ParentTransactionID"))) && !t.containsKey("EndedAt")) {
                t.put("EndedAt", now);
                closed.add((Long) tid);
            }
        }
        record("logout", m("DriverRouteTransactionID", id, "Closed", closed, "EndedAt", now));
        return ok(new JsonObject());
    }

    /** Body {"OfflineLogTrack":{"GPRSPoint":[...]}} or {"ErrorLog":[...]} or {}; always accepted. */
    private JsonObject offline(Req r) {
        JsonObject body = sub(r.json, null);
        for (JsonObject p : rows(sub(body, "OfflineLogTrack"), "GPRSPoint")) {
            record("logtrack", m("DriverRouteTransactionID", jl(p, "TransactionRouteID"), "Latitude", jd(p, "Latitude"),
                    "Longitude", jd(p, "Longitude"), "KmTravelled", null, "Speed", null, "Accuracy", jd(p, "Accuracy"),
                    "Provider", js(p, "Provider"), "DateTime", js(p, "DateTime"), "Source", "offline"));
        }
        for (JsonObject e : rows(body, "ErrorLog")) {
            record("errorlog", m("ERRORDATETIME", js(e, "ERRORDATETIME"), "SCREENNAME", js(e, "SCREENNAME"),
                    "ERROR", js(e, "ERROR"), "MOBILENUMBER", js(e, "MOBILENUMBER"), "IMEI", js(e, "IMEI")));
        }
        return ok(null);
    }

    /** Body {"OfflineStoppageLocation":{"Stoppages":[{StoppageID,Latitude,Longitude,StudentID,Type}]}}. */
    private JsonObject stoppagesBulk(Req r) {
        JsonObject body = sub(r.json, null);
        for (JsonObject s : rows(sub(body, "OfflineStoppageLocation"), "Stoppages")) {
            Double lat = jd(s, "Latitude"), lng = jd(s, "Longitude");
            JsonObject stop = find("stoppages", "StoppageID", jl(s, "StoppageID") == null ? -1 : jl(s, "StoppageID"));
            if (stop != null && finite(lat) && finite(lng)) {
                stop.addProperty("Latitude", lat);
                stop.addProperty("Longitude", lng);
            }
            record("stoppageUpdate", m("StoppageID", jl(s, "StoppageID"), "StudentID", jl(s, "StudentID"), "Type", js(s, "Type"),
                    "Latitude", lat, "Longitude", lng, "KnownStoppage", stop != null, "ReceivedAt", LocalDateTime.now().toString()));
        }
        return ok(null);
    }

    /** Body {"AttendanceFromCheckbox1":[{BusOperatorID,DriverID,SchoolID,RouteID,RouteType,StudentID,isPresent,DateTime,DriverRouteTransactionID}]}. */
    private JsonObject checkboxBulk(Req r) {
        JsonObject body = sub(r.json, null);
        String today = LocalDate.now().toString();
        for (JsonObject a : rows(body, "AttendanceFromCheckbox1")) {
            Long studentId = jl(a, "StudentID"), routeId = jl(a, "RouteID");
            if (studentId == null || routeId == null) continue;
            String flag = js(a, "isPresent").isEmpty() ? "Y" : js(a, "isPresent").toUpperCase(Locale.ROOT);
            mark(today, studentId, routeId, js(a, "RouteType"), orZero(jl(a, "SchoolID")), orZero(jl(a, "BusOperatorID")),
                    orZero(jl(a, "DriverID")), flag, js(a, "DateTime"), "checkbox", null, null, jl(a, "DriverRouteTransactionID"));
        }
        return ok(null);
    }

    /** Body {"StudentDataRoute":[{BusOperatorID,SchoolID,RouteID,RouteType,StudentID,SplitRouteID}]}: moves students for today. */
    private JsonObject split(Req r) {
        JsonObject body = sub(r.json, null);
        for (JsonObject s : rows(body, "StudentDataRoute")) {
            record("split", m("Date", LocalDate.now().toString(), "StudentID", jl(s, "StudentID"), "FromRouteID", jl(s, "RouteID"),
                    "ToRouteID", jl(s, "SplitRouteID"), "RouteType", js(s, "RouteType"), "SchoolID", jl(s, "SchoolID"),
                    "BusOperatorID", jl(s, "BusOperatorID")));
        }
        return ok(null);
    }

    private JsonObject mdmLocation(Req r) {
        record("mdmLocation", m("IMEINumber", r.s("IMEINumber"), "DateTime", r.s("DateTime"), "Latitude", r.d("Latitude"),
                "Longitude", r.d("Longitude"), "ReceivedAt", LocalDateTime.now().toString()));
        return ok(null);
    }

    private JsonObject video(Req r) {
        Map<String, Object> trip = trips.get(r.l("DriverRouteTransactionID"));
        if (trip == null) return fail("Invalid trip " + r.s("DriverRouteTransactionID"));
        trip.put("VideoPath", r.s("VideoPath"));
        trip.put("VideoDateTime", r.s("VideoDateTime"));
        record("video", m("DriverRouteTransactionID", trip.get("DriverRouteTransactionID"), "VideoPath", r.s("VideoPath"),
                "VideoDateTime", r.s("VideoDateTime")));
        return ok(new JsonObject());
    }

    private JsonObject message(Req r) {
        String text = r.s("Message");
        if ("Group".equalsIgnoreCase(r.s("MessageType"))) text = decode(text);   // the app Uri.encode()s group texts first
        List<String> numbers = new ArrayList<>();
        for (String n : r.s("MobileNumbers").split(",")) {
            if (!n.isBlank()) numbers.add(normalise(n));
        }
        record("message", m("MessageType", r.s("MessageType"), "DriverRouteTransactionID", r.l("DriverRouteTransactionID"),
                "BusID", r.l("BusID"), "SchoolID", r.l("SchoolID"), "RouteID", r.l("RouteID"), "Type", r.s("Type"),
                "MobileNumbers", numbers, "Message", text));
        JsonObject o = ok(new JsonObject());
        o.addProperty("message", "Message sent");
        return o;
    }

    // ---------------------------------------------------------------- seed look-ups and helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String idKey, long id) {
        for (JsonObject o : list(key)) {
            if (num(o, idKey) == id) return o;
        }
        return null;
    }

    private JsonArray select(String key, String idKey, long id) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(key)) {
            if (num(o, idKey) == id) out.add(o.deepCopy());
        }
        return out;
    }

    private JsonObject staffByMobile(String mobile) {
        for (JsonObject s : list("staff")) {
            if (str(s, "MobileNumber").equals(mobile)) return s;
        }
        return null;
    }

    private static boolean staffs(JsonObject route, long driverId) {
        for (JsonElement e : route.getAsJsonArray("Staff")) {
            if (e.getAsLong() == driverId) return true;
        }
        return false;
    }

    /** The student's routes today: the seeded ones, then today's splits applied in order. */
    private Set<Long> routesOf(JsonObject student) {
        Set<Long> routes = new LinkedHashSet<>();
        for (JsonElement e : student.getAsJsonArray("RouteIDs")) routes.add(e.getAsLong());
        for (Map<String, Object> s : events.get("split")) {
            if (s.get("Date").equals(LocalDate.now().toString()) && Long.valueOf(num(student, "StudentID")).equals(s.get("StudentID"))
                    && routes.remove(s.get("FromRouteID")) && s.get("ToRouteID") != null) {
                routes.add((Long) s.get("ToRouteID"));
            }
        }
        return routes;
    }

    /** True when the route has no window, or t lies in [StartTime, EndTime] (the end minute included). */
    private static boolean inWindow(JsonObject route, LocalTime t) {
        String a = str(route, "StartTime"), b = str(route, "EndTime");
        if (a.isEmpty() || b.isEmpty()) return true;
        LocalTime start = LocalTime.parse(a, AM_PM), end = LocalTime.parse(b, AM_PM).withSecond(59);
        return start.isAfter(end) ? !t.isBefore(start) || !t.isAfter(end) : !t.isBefore(start) && !t.isAfter(end);
    }

    private static String key(String date, long studentId, long routeId, String type) {
        return date + "|" + studentId + "|" + routeId + "|" + type.toLowerCase(Locale.ROOT);
    }

    /** 10-digit form of a mobile number: drops spaces, a leading +91/91 (12 digits) or 0 (11 digits). */
    private static String normalise(String mobile) {
        String d = mobile.replaceAll("[^0-9]", "");
        if (d.length() == 12 && d.startsWith("91")) return d.substring(2);
        if (d.length() == 11 && d.startsWith("0")) return d.substring(1);
        return d;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean finite(Object d) {
        return d instanceof Double && Double.isFinite((Double) d);
    }

    private static long orZero(Long v) {
        return v == null ? 0 : v;
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The object e (key null) or e[key] of an uploaded body, else an empty object. */
    private static JsonObject sub(JsonElement e, String key) {
        if (e != null && key != null && e.isJsonObject()) e = e.getAsJsonObject().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Rows of an array-valued key of an uploaded body; non-object rows are skipped. */
    private static List<JsonObject> rows(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Values of an uploaded row: numbers may come as JSON numbers or numeric strings; null/"" when absent. */
    private static String js(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    private static Long jl(JsonObject o, String k) {
        return toLong(js(o, k));
    }

    private static Double jd(JsonObject o, String k) {
        return toDouble(js(o, k));
    }

    private static Long toLong(String s) {
        try {
            return Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double toDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A JSON object from key/value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private void record(String kind, Map<String, Object> event) {
        events.get(kind).add(event);
        StringBuilder line = new StringBuilder("STATE ").append(kind);
        event.forEach((k, v) -> line.append(' ').append(k).append('=').append(String.valueOf(v).replaceAll("\\s+", " ")));
        log(line.toString());
    }

    private static void log(String line) {
        System.out.println(line);
    }
}
