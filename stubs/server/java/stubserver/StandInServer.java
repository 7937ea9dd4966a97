// Stand-in for the maker's servers (accounts, positioning, tracks, places, indoor maps, app updates, the agreement
// and privacy pages): one small working replacement on 127.0.0.1 for the tests and the start. It routes by path only,
// keeps its state in memory and reads its reference data from the plain files in stubs/server/data (class path
// /server/...).
// HTTP is read off a plain ServerSocket: the JDK's com.sun.net.httpserver answers 400 to the SDK's request line,
// whose query carries raw braces (field_mask=tags,location{...}).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    private static final String INVALID_KEY = "Invalid authentication credentials";
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final int TOKEN_SECONDS = 7 * 24 * 3600;

    private static final class PhoneUser { int id; String phone, passwordHash; }
    private static final class SmsCode { String code; int operation; long expires; }
    private static final class TrackPoint { String id, source; double lat, lng, accuracy; long time; }
    /** A scan tied to a place: a learn-mode mark (with its point) or a check-in (with a place name). */
    private static final class Mark { String id, kind, place; double lat, lng; boolean hasPoint; Map<String, Integer> scan; }
    private static final class Request { String method, path, remote, host; Map<String, String> query, headers; byte[] body; }
    private static final class Reply {
        int status; byte[] bytes; String type = "application/json; charset=UTF-8";
        Reply(int status, byte[] bytes) { this.status = status; this.bytes = bytes; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket socket;
    private final ExecutorService executor;
    private final World world;
    private final JsonObject newestBuild;
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final Map<String, String> keyToApp = new HashMap<>();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, PhoneUser> phoneUsers = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** access key → asset id → status record. */
    private final Map<String, Map<String, JsonObject>> assets = new HashMap<>();
    /** "accessKey.assetId" → positions, in arrival order. */
    private final Map<String, List<TrackPoint>> tracks = new HashMap<>();
    /** track id → "accessKey.assetId", so that a reported result finds its device. */
    private final Map<String, String> trackAssets = new HashMap<>();
    private final List<Mark> marks = new ArrayList<>();
    private final List<JsonElement> sensorUploads = new ArrayList<>();
    private final Map<String, Integer> requests = new HashMap<>();
    private int nextPhoneUserId = 10001;

    // ======================================================================== start, stop, accessors

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        world = new World(json("access_points.json"), json("buildings.json"), json("places.json"),
                json("danger_sites.json"), json("ip_ranges.json"));
        newestBuild = json("builds.json").getAsJsonObject("newest");
        JsonObject users = json("users.json");
        for (JsonElement e : users.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            apps.put(World.str(app, "id"), app);
            for (JsonElement k : app.getAsJsonArray("accessKeys")) {
                keyToApp.put(World.str(k.getAsJsonObject().getAsJsonObject("accessKey"), "value"), World.str(app, "id"));
            }
        }
        for (JsonElement e : users.getAsJsonArray("accounts")) accounts.add(e.getAsJsonObject());
        for (JsonElement e : users.getAsJsonArray("phoneUsers")) {
            JsonObject o = e.getAsJsonObject();
            PhoneUser u = new PhoneUser();
            u.id = o.get("userId").getAsInt();
            u.phone = World.str(o, "phone");
            u.passwordHash = hex("SHA-256", World.str(o, "password"));
            phoneUsers.put(u.phone, u);
            nextPhoneUserId = Math.max(nextPhoneUserId, u.id + 1);
        }
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::acceptLoop);
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    /** The last SMS code issued for the phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Positions stored from located tracks and reports, over all devices. */
    public synchronized int trackCount() {
        int n = 0;
        for (List<TrackPoint> list : tracks.values()) n += list.size();
        return n;
    }

    /** Learn-mode marks and check-ins stored. */
    public synchronized int markCount() {
        return marks.size();
    }

    /** How many requests reached the path (query left out). */
    public synchronized int requestCount(String path) {
        return requests.getOrDefault(path, 0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stand-in server] listening on " + server.url());
        Thread.currentThread().join();
    }

    // ======================================================================== HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                executor.execute(() -> serve(s));
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    /** One request per connection; the answer closes it. */
    private void serve(Socket s) {
        try (Socket conn = s) {
            conn.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            String line = readLine(in);
            if (line == null || line.split(" ").length < 2) return;
            Request r = new Request();
            r.method = line.split(" ")[0].toUpperCase();
            String target = line.split(" ")[1];
            int q = target.indexOf('?');
            r.path = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B")).replaceAll("/{2,}", "/");
            r.query = query(q < 0 ? "" : target.substring(q + 1));
            r.headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            r.body = readBody(in, r.headers);
            r.remote = conn.getInetAddress().getHostAddress();
            r.host = r.headers.getOrDefault("host", "127.0.0.1:" + socket.getLocalPort());
            Reply reply;
            try {
                synchronized (this) {
                    requests.merge(r.path, 1, Integer::sum);
                    reply = route(r);
                }
            } catch (RuntimeException e) {
                reply = error(500, String.valueOf(e));
            }
            System.out.println("[stand-in server] " + r.method + " " + r.path + " -> " + reply.status);
            OutputStream out = conn.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(r.method)) out.write(reply.bytes);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) return b.size() == 0 ? null : b.toString("ISO-8859-1");
            if (c != '\r') b.write(c);
        }
        return b.toString("ISO-8859-1");
    }

    /** The body by Content-Length or chunks, inflated when it is gzip. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                readLine(in);
            }
            body = b.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = gz.readAllBytes();
            }
        }
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            map.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ======================================================================== routing (by path only)

    private Reply route(Request r) {
        String p = r.path;
        boolean post = r.method.equals("POST"), get = r.method.equals("GET") || r.method.equals("HEAD");
        // accounts (LoginApi, LdapApi)
        if (post && p.equals("/barrack/identity/v1/send_auth_code")) return sendAuthCode(body(r));
        if (post && p.equals("/barrack/identity/v1/signup")) return signUp(body(r));
        if (post && p.equals("/barrack/identity/v1/login")) return phoneLogin(body(r));
        if (post && p.equals("/barrack/identity/v1/resetpwd")) return resetPassword(body(r));
        if (post && p.equals("/armory/barrack/v1/users/login")) return accountLogin(body(r));
        if (get && p.equals("/armory/barrack/v1/applications")) return appList(r);
        // the SDK's positioning (trace, learn list, scene mode, comparison servers)
        if (post && (p.equals("/positioning/trace/v1/traces") || p.equals("/location/hub/v1/products/sdk/scenarios")
                || p.equals("/positioning/scenario/v1/scenarios") || p.equals("/maps/proxy/v1/positioning/positions")
                || p.equals("/positioning/wise/v1/positions"))) return position(r, false);
        if (post && p.equals("/location/hub/v1/products/learning/scenarios")) return position(r, true);
        if (post && p.equals("/positioning/trace/v1/reports")) return report(r);
        // the app's own calls
        if (post && p.equals("/location/thing/v1/assets")) return registerDevices(r);
        if (get && p.equals("/location/thing/v1/asset_statuses")) return deviceStatuses(r);
        if (get && p.equals("/location/thing/v1/tracks")) return trackList(r);
        if (get && p.equals("/positioning/ip/v1/ips")) return ipLocation(r);
        if (post && p.equals("/positioning/geocoding/v1/addresses")) return geocode(r);
        if (get && p.equals("/positioning/site/v1/danger_sites")) return dangerSites(r);
        if (post && p.equals("/openapi/v1/heatmap/locations")) return heatMap(body(r));
        if (post && p.equals("/location/hub/v1/products/learning/tracks")) return learn(body(r));
        if (post && p.equals("/positioning/survey/v1/checkins")) return checkIn(body(r));
        if (post && p.equals("/positioning/survey/v1/scans")) return scanPlaces(body(r));
        if (post && p.equals("/location/ppt/v1/screens")) return screens(body(r));
        // indoor maps
        if (get && p.equals("/map/indoormaps/v1/all")) return buildings(null, null);
        if (get && p.equals("/map/indoormaps/v1/malls")) return buildings(r.query.get("latitude"), r.query.get("longitude"));
        if (get && p.matches("/map/indoormaps/v1/[^/]+/[^/]+\\.json")) return floorFile(p);
        // app updates (the Pgyer stand-in asks here)
        if (get && p.equals("/pgyer/check")) return updateCheck(r);
        if (get && p.startsWith("/pgyer/download/")) return download(p.substring("/pgyer/download/".length()));
        // the agreement and privacy pages (WebViewActivity)
        if (get && (p.equals("/user_agreement/index.html") || p.equals("/sdk_policy/index.html"))) return page(p);
        return error(404, "No such endpoint: " + r.method + " " + p);
    }

    // ======================================================================== accounts

    private Reply sendAuthCode(JsonObject b) {
        String phone = World.str(b, "account_name");
        int operation = b != null && b.has("operation") ? b.get("operation").getAsInt() : 0;
        if (phone == null || phone.isEmpty() || operation < 1 || operation > 3) return coded(101101, "参数错误", null);
        if (operation == 1 && phoneUsers.containsKey(phone)) return coded(101103, "用户已注册", null);
        if (operation == 3 && !phoneUsers.containsKey(phone)) return coded(101108, "用户不存在", null);
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.operation = operation;
        code.expires = System.currentTimeMillis() + CODE_LIFETIME;
        smsCodes.put(phone, code);
        lastSms.put(phone, code.code);
        // No SMS gateway: the code is printed instead.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code.code);
        return coded(0, "", new JsonObject());
    }

    /** True, and the code used up, when it is the live code issued to the phone for the operation. */
    private boolean takeCode(String phone, String code, int operation) {
        SmsCode issued = smsCodes.get(phone);
        if (issued == null || issued.operation != operation || !issued.code.equals(code)
                || issued.expires < System.currentTimeMillis()) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Reply signUp(JsonObject b) {
        String phone = World.str(b, "phone_no"), password = World.str(b, "password");
        if (phone == null || password == null || password.isEmpty()) return coded(101101, "参数错误", null);
        if (phoneUsers.containsKey(phone)) return coded(101103, "用户已存在", null);
        if (!takeCode(phone, World.str(b, "auth_code"), 1)) return coded(101105, "验证码错误或已过期", null);
        PhoneUser u = new PhoneUser();
        u.id = nextPhoneUserId++;
        u.phone = phone;
        u.passwordHash = password.toLowerCase();
        phoneUsers.put(phone, u);
        return coded(0, "", session(u, World.str(b, "user_name")));
    }

    private Reply phoneLogin(JsonObject b) {
        String phone = World.str(b, "account_name"), password = World.str(b, "password");
        if (phone == null || password == null) return coded(101101, "参数错误", null);
        PhoneUser u = phoneUsers.get(phone);
        if (u == null) return coded(101108, "用户不存在", null);
        if (!u.passwordHash.equalsIgnoreCase(password)) return coded(101104, "密码错误", null);
        return coded(0, "", session(u, phone));
    }

    private Reply resetPassword(JsonObject b) {
        String phone = World.str(b, "phone_no"), password = World.str(b, "password");
        if (phone == null || password == null || password.isEmpty()) return coded(101101, "参数错误", null);
        PhoneUser u = phoneUsers.get(phone);
        if (u == null) return coded(101108, "用户不存在", null);
        if (!takeCode(phone, World.str(b, "auth_code"), 3)) return coded(101105, "验证码错误或已过期", null);
        u.passwordHash = password.toLowerCase();
        return coded(0, "", null);
    }

    private JsonObject session(PhoneUser u, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("expires_in", TOKEN_SECONDS);
        d.addProperty("user_name", name != null ? name : u.phone);
        d.addProperty("user_token", UUID.randomUUID().toString());
        return d;
    }

    /** Standard accounts send the MD5 hex of the password, LDAP accounts the password itself. */
    private Reply accountLogin(JsonObject b) {
        String name = World.str(b, "userName"), type = World.str(b, "type"), password = World.str(b, "password");
        for (JsonObject a : accounts) {
            if (!World.str(a, "userName").equals(name) || !World.str(a, "domain").equals(World.str(b, "domain"))
                    || !World.str(a, "type").equals(type) || password == null) continue;
            String stored = World.str(a, "password");
            boolean ok = "standard".equals(type) ? hex("MD5", stored).equalsIgnoreCase(password) : stored.equals(password);
            if (!ok) break;
            String token = UUID.randomUUID().toString();
            tokens.put(token, a);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("userName", name);
            o.addProperty("userId", World.str(a, "userId"));
            return json(200, o);
        }
        return error(400, "用户名或密码错误");
    }

    private Reply appList(Request r) {
        String auth = r.headers.getOrDefault("authorization", "");
        JsonObject account = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (account == null) return error(401, "Invalid token");
        String userId = r.query.get("user_id");
        if (userId != null && !userId.equals(World.str(account, "userId"))) return error(403, "Not this user's applications");
        int page = Math.max(1, intParam(r.query.get("page"), 1)), size = Math.max(1, intParam(r.query.get("size"), 10));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement id : account.getAsJsonArray("apps")) {
            JsonObject app = apps.get(id.getAsString());
            String domain = r.query.get("domain");
            if (app == null || (domain != null && !domain.equals(World.str(app, "domain")))) continue;
            if (index++ / size != page - 1) continue;
            JsonObject copy = app.deepCopy();
            copy.addProperty("userId", World.str(account, "userId"));
            list.add(copy);
        }
        return json(200, list);
    }

    // ======================================================================== positioning

    /**
     * A posted Track: its Wi-Fi observations are located against the known access points (or, on the learning
     * endpoint, matched against the learn-mode marks) and the position is stored as the device's track.
     * No known access point (no matching mark): 404, which the SDK reports as "no result".
     */
    private Reply position(Request r, boolean learning) {
        String key = r.query.get("access_key");
        if (!keyToApp.containsKey(key)) return error(403, INVALID_KEY);
        JsonObject track = body(r);
        if (track == null) return error(400, "The body is not a JSON track");
        String id = World.str(track, "id") != null ? World.str(track, "id") : UUID.randomUUID().toString();
        JsonObject location = track.has("location") && track.get("location").isJsonObject() ? track.getAsJsonObject("location") : null;
        if (location == null && track.has("sensorDatas")) {
            sensorUploads.add(track.get("sensorDatas"));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            return json(200, o);
        }
        Map<String, Integer> scan = scan(location);
        World.Fix fix = learning ? matchMark(scan) : world.locate(scan);
        if (fix == null) return error(404, "No location for the observations");
        JsonObject answer = answer(id, fix, now());
        String asset = key + "." + assetId(track);
        store(asset, id, World.round(fix.lat, 7), World.round(fix.lng, 7), fix.accuracy, "wifi", System.currentTimeMillis());
        trackAssets.put(id, asset);
        return json(200, mask(answer, r.query.get("field_mask")));
    }

    /** The best learn-mode mark for the scan (similarity at least 0.5), its building and floor from the scan. */
    private World.Fix matchMark(Map<String, Integer> scan) {
        Mark best = null;
        double bestSimilarity = 0.5;
        for (Mark m : marks) {
            double s = World.similarity(scan, m.scan);
            if (m.hasPoint && s >= bestSimilarity) {
                best = m;
                bestSimilarity = s;
            }
        }
        if (best == null) return null;
        World.Fix fix = new World.Fix();
        fix.lat = best.lat;
        fix.lng = best.lng;
        fix.accuracy = World.round(5 + (1 - bestSimilarity) * 30, 1);
        fix.confidence = bestSimilarity;
        World.Building b = world.buildingAt(fix.lat, fix.lng);
        World.Fix byAps = world.locate(scan);
        fix.building = b != null ? b.id : null;
        fix.floor = b != null && byAps != null && b.id.equals(byAps.building) ? byAps.floor : null;
        return fix;
    }

    /** The answer the SDK and the app parse as a TrackResponse. */
    private JsonObject answer(String id, World.Fix fix, long time) {
        World.Building b = fix.building != null ? world.building(fix.building) : null;
        World.Place place = world.placeAt(fix.lat, fix.lng, fix.building, fix.floor);
        JsonObject position = new JsonObject();
        JsonObject point = new JsonObject();
        point.addProperty("longitude", World.round(fix.lng, 7));
        point.addProperty("latitude", World.round(fix.lat, 7));
        point.addProperty("altitude", 0.0);
        position.add("point", point);
        position.addProperty("timestamp", time);
        position.addProperty("source", "wifi");
        position.addProperty("spatialReference", "gcj02");
        position.addProperty("confidence", fix.confidence);
        position.addProperty("accuracy", fix.accuracy);
        JsonObject location = new JsonObject();
        location.addProperty("timestamp", time);
        location.add("position", position);
        JsonObject address = world.address(fix.lat, fix.lng, b, fix.floor, place);
        if (address != null) location.add("address", address);
        if (place != null || b != null) location.add("place", world.placeJson(place, b));
        location.add("nearbyPlaces", world.nearby(fix.lat, fix.lng, fix.building, fix.floor, place, 1000, 10));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.add("location", location);
        JsonArray tags = new JsonArray();
        JsonObject tag = new JsonObject();
        tag.addProperty("id", b != null ? "indoor" : "outdoor");
        tag.addProperty("name", b != null ? "室内" : "室外");
        tags.add(tag);
        answer.add("tags", tags);
        return answer;
    }

    /** A result the SDK reports back (a TrackResponse JSON): kept as the device's filtered track. */
    private Reply report(Request r) {
        String key = r.query.get("access_key");
        if (!keyToApp.containsKey(key)) return error(403, INVALID_KEY);
        JsonObject result = body(r);
        String id = World.str(result, "id");
        JsonObject position = result == null ? null : obj(obj(result, "location"), "position");
        JsonObject point = obj(position, "point");
        if (id == null || !trackAssets.containsKey(id) || point == null) return error(400, "Unknown result id or no point");
        store(trackAssets.get(id) + "_filtered", id, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble(),
                position.has("accuracy") ? position.get("accuracy").getAsDouble() : 0, World.str(position, "source"),
                System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return json(200, o);
    }

    private void store(String asset, String id, double lat, double lng, double accuracy, String source, long time) {
        TrackPoint t = new TrackPoint();
        t.id = id;
        t.lat = lat;
        t.lng = lng;
        t.accuracy = accuracy;
        t.source = source;
        t.time = time;
        tracks.computeIfAbsent(asset, k -> new ArrayList<>()).add(t);
    }

    // ======================================================================== devices and tracks

    private Reply registerDevices(Request r) {
        String key = r.query.get("access_key");
        String app = keyToApp.get(key);
        if (app == null || !app.equals(r.query.get("application_id"))) return error(403, INVALID_KEY);
        JsonElement body = parse(r.body);
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) return error(400, "No devices");
        JsonArray ids = new JsonArray();
        Map<String, JsonObject> registered = assets.computeIfAbsent(key, k -> new LinkedHashMap<>());
        for (JsonElement e : body.getAsJsonArray()) {
            String id = World.str(e.getAsJsonObject(), "id");
            if (id == null || id.isEmpty()) return error(400, "A device has no id");
            long now = System.currentTimeMillis();
            JsonObject status = registered.get(id);
            if (status == null) {
                status = new JsonObject();
                status.addProperty("createTime", now);
                registered.put(id, status);
            }
            JsonObject asset = new JsonObject();
            asset.addProperty("id", id);
            asset.addProperty("manufacturer", World.str(e.getAsJsonObject(), "name"));
            asset.addProperty("product", app);
            asset.addProperty("tenant", r.query.getOrDefault("user_id", ""));
            status.add("asset", asset);
            status.addProperty("type", r.query.getOrDefault("type", ""));
            status.addProperty("updateTime", now);
            status.addProperty("accessKey", key);
            ids.add(id);
        }
        return json(200, ids);
    }

    /** By access key (and application id); without a key, the devices registered by user_id. */
    private Reply deviceStatuses(Request r) {
        String key = r.query.get("access_key"), user = r.query.get("user_id"), type = r.query.get("type");
        if (key == null && (user == null || user.isEmpty())) return error(400, "access_key or user_id is required");
        if (key != null && (!keyToApp.containsKey(key)
                || (r.query.get("application_id") != null && !keyToApp.get(key).equals(r.query.get("application_id"))))) {
            return error(403, INVALID_KEY);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> byKey : assets.entrySet()) {
            if (key != null && !byKey.getKey().equals(key)) continue;
            for (JsonObject status : byKey.getValue().values()) {
                if (key == null && !user.equals(World.str(status.getAsJsonObject("asset"), "tenant"))) continue;
                if (type != null && !type.equals(World.str(status, "type"))) continue;
                JsonObject copy = status.deepCopy();
                copy.remove("type");
                list.add(copy);
            }
        }
        return json(200, list);
    }

    /**
     * The positions of "accessKey.assetId" (quotes around it allowed) between start_time and end_time
     * ("yyyy-MM-dd HH:mm:ss", server local time), oldest first. "…_filtered" gives the device's track without
     * fixes worse than 100 m or reached faster than 50 m/s, together with the results the SDK reported.
     */
    private Reply trackList(Request r) {
        String asset = r.query.getOrDefault("asset", "").replace("\"", "").trim();
        int dot = asset.indexOf('.');
        if (dot <= 0) return error(400, "asset must be accessKey.assetId");
        if (!keyToApp.containsKey(asset.substring(0, dot))) return error(403, INVALID_KEY);
        long from, to;
        try {
            from = time(r.query.get("start_time"), Long.MIN_VALUE);
            to = time(r.query.get("end_time"), Long.MAX_VALUE);
        } catch (ParseException e) {
            return error(400, "Times are yyyy-MM-dd HH:mm:ss");
        }
        List<TrackPoint> points = new ArrayList<>();
        if (asset.endsWith("_filtered")) {
            TrackPoint last = null;
            for (TrackPoint t : tracks.getOrDefault(asset.substring(0, asset.length() - "_filtered".length()), new ArrayList<>())) {
                if (t.accuracy > 100) continue;
                if (last != null && World.distance(last.lat, last.lng, t.lat, t.lng) > 50 * Math.max(1, t.time - last.time) / 1000.0) continue;
                points.add(t);
                last = t;
            }
            for (TrackPoint t : tracks.getOrDefault(asset, new ArrayList<>())) {
                points.removeIf(p -> p.id.equals(t.id));
                points.add(t);
            }
        } else {
            points.addAll(tracks.getOrDefault(asset, new ArrayList<>()));
        }
        points.sort((a, b) -> Long.compare(a.time, b.time));
        JsonArray list = new JsonArray();
        for (TrackPoint t : points) {
            if (t.time < from || t.time > to) continue;
            JsonObject point = new JsonObject();
            point.addProperty("longitude", t.lng);
            point.addProperty("latitude", t.lat);
            JsonObject position = new JsonObject();
            position.add("point", point);
            position.addProperty("accuracy", t.accuracy);
            position.addProperty("timestamp", t.time);
            position.addProperty("source", t.source);
            JsonObject location = new JsonObject();
            location.addProperty("timestamp", t.time);
            location.add("position", position);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.add("location", location);
            list.add(o);
        }
        return json(200, list);
    }

    private static long time(String text, long otherwise) throws ParseException {
        return text == null || text.isEmpty() ? otherwise : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    // ======================================================================== places

    private Reply ipLocation(Request r) {
        if (!keyToApp.containsKey(r.query.get("access_key"))) return error(403, INVALID_KEY);
        String forwarded = r.headers.get("x-forwarded-for");
        String ip = forwarded != null ? forwarded.split(",")[0].trim() : r.remote;
        World.IpRange range = world.ipRange(ip);
        if (range == null) return error(404, "No location for IP " + ip);
        StringBuilder name = new StringBuilder();
        for (int i = range.context.size() - 1; i >= 0; i--) {
            name.append(name.length() > 0 ? "/" : "").append(World.str(range.context.get(i).getAsJsonObject(), "name"));
        }
        JsonObject address = new JsonObject();
        address.add("context", range.context);
        address.addProperty("name", name.toString());
        JsonObject point = new JsonObject();
        point.addProperty("latitude", range.lat);
        point.addProperty("longitude", range.lng);
        JsonObject position = new JsonObject();
        position.addProperty("radius", range.radius);
        position.add("point", point);
        JsonObject location = new JsonObject();
        location.add("address", address);
        location.add("position", position);
        JsonObject o = new JsonObject();
        o.add("location", location);
        return json(200, o);
    }

    /** Reverse geocoding of the point in a posted Track: address, the place there (any floor) and nearby places. */
    private Reply geocode(Request r) {
        if (!keyToApp.containsKey(r.query.get("access_key"))) return error(403, INVALID_KEY);
        JsonObject track = body(r);
        JsonObject point = obj(obj(obj(track, "location"), "position"), "point");
        if (point == null || !point.has("latitude") || !point.has("longitude")) return error(400, "No point to look up");
        double lat = point.get("latitude").getAsDouble(), lng = point.get("longitude").getAsDouble();
        World.Building b = world.buildingAt(lat, lng);
        World.Place place = world.placeAt(lat, lng, b != null ? b.id : null, null);
        JsonObject address = world.address(lat, lng, b, null, place);
        if (address == null) return error(404, "No address for the point");
        JsonObject position = new JsonObject();
        position.add("point", point);
        position.addProperty("timestamp", now());
        position.addProperty("source", "geocoding");
        JsonObject location = new JsonObject();
        location.addProperty("timestamp", now());
        location.add("position", position);
        location.add("address", address);
        if (place != null || b != null) location.add("place", world.placeJson(place, b));
        location.add("nearbyPlaces", world.nearby(lat, lng, b != null ? b.id : null, null, place, 1000, 10));
        JsonObject o = new JsonObject();
        o.addProperty("id", World.str(track, "id") != null ? World.str(track, "id") : UUID.randomUUID().toString());
        o.add("location", location);
        return json(200, o);
    }

    private Reply dangerSites(Request r) {
        if (!keyToApp.containsKey(r.query.get("access_key"))) return error(403, INVALID_KEY);
        double lat, lng;
        try {
            lat = Double.parseDouble(r.query.get("latitude"));
            lng = Double.parseDouble(r.query.get("longitude"));
        } catch (RuntimeException e) {
            return error(400, "latitude and longitude are required");
        }
        int range = intParam(r.query.get("range"), 1000);
        List<Object[]> found = new ArrayList<>();
        for (World.Site s : world.sites) {
            double d = World.distanceToPolygon(lat, lng, s.polygon);
            if (d <= range) found.add(new Object[]{d, s});
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray list = new JsonArray();
        for (Object[] f : found) {
            World.Site s = (World.Site) f[1];
            JsonArray ring = new JsonArray();
            double cx = 0, cy = 0;
            for (double[] c : s.polygon) {
                JsonArray pair = new JsonArray();
                pair.add(c[0]);
                pair.add(c[1]);
                ring.add(pair);
            }
            for (int i = 0; i + 1 < s.polygon.size(); i++) {
                cx += s.polygon.get(i)[0] / (s.polygon.size() - 1);
                cy += s.polygon.get(i)[1] / (s.polygon.size() - 1);
            }
            JsonArray rings = new JsonArray();
            rings.add(ring);
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Polygon");
            geometry.add("coordinates", rings);
            JsonObject address = new JsonObject();
            address.addProperty("name", s.name);
            address.add("context", s.context);
            JsonObject o = new JsonObject();
            o.addProperty("distanceMeters", World.round((Double) f[0], 1));
            o.addProperty("id", s.id);
            o.add("geometry", geometry);
            o.addProperty("geoPoint", World.round(cy, 6) + "," + World.round(cx, 6));
            o.addProperty("type", s.type);
            o.add("address", address);
            list.add(o);
        }
        return json(200, list);
    }

    /** Stored positions inside the polygon on day dt, counted per cell of 0.0005 degrees, 500 cells a page. */
    private Reply heatMap(JsonObject b) {
        JsonArray polygon = b == null || !b.has("polygon") || !b.get("polygon").isJsonArray() ? null : b.getAsJsonArray("polygon");
        if (polygon == null || polygon.size() < 3) return heat(400, "polygon is required", null);
        List<double[]> ring = new ArrayList<>();
        for (JsonElement e : polygon) ring.add(World.doubles(e.getAsJsonArray()));
        String day = World.str(b, "dt");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        double cell = 0.0005;
        Map<String, double[]> cells = new LinkedHashMap<>();
        for (Map.Entry<String, List<TrackPoint>> e : tracks.entrySet()) {
            if (e.getKey().endsWith("_filtered")) continue;
            for (TrackPoint t : e.getValue()) {
                if (day != null && !day.isEmpty() && !day.equals(format.format(new Date(t.time)))) continue;
                if (!World.inPolygon(ring, t.lng, t.lat)) continue;
                long x = (long) Math.floor(t.lng / cell), y = (long) Math.floor(t.lat / cell);
                cells.computeIfAbsent(x + ":" + y, k -> new double[]{World.round((x + 0.5) * cell, 6), World.round((y + 0.5) * cell, 6), 0})[2]++;
            }
        }
        int page = Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1), size = 500, index = 0;
        JsonArray data = new JsonArray();
        for (double[] c : cells.values()) {
            if (index++ / size != page - 1) continue;
            JsonArray item = new JsonArray();
            item.add(c[0]);
            item.add(c[1]);
            item.add(c[2]);
            data.add(item);
        }
        return heat(0, "", data);
    }

    private Reply heat(int code, String msg, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return json(200, o);
    }

    // ======================================================================== learn mode, check-ins, screens

    /** A learn-mode mark: the picked point and the Wi-Fi scan there; the learning endpoint locates by it. */
    private Reply learn(JsonObject track) {
        JsonObject location = obj(track, "location");
        JsonObject position = obj(location, "position");
        JsonObject point = obj(position, "point");
        if (point == null || !point.has("latitude") || !point.has("longitude")) return error(400, "The mark has no point");
        Map<String, Integer> scan = scan(location);
        if (scan.isEmpty()) return error(400, "The mark has no Wi-Fi observations");
        Mark m = new Mark();
        m.kind = "Entity";
        m.lat = point.get("latitude").getAsDouble();
        m.lng = point.get("longitude").getAsDouble();
        m.hasPoint = true;
        m.scan = scan;
        JsonObject place = obj(location, "place");
        m.id = World.str(place, "customizedId") != null ? World.str(place, "customizedId") : "MARK-" + (marks.size() + 1);
        World.Building b = world.buildingAt(m.lat, m.lng);
        World.Place at = world.placeAt(m.lat, m.lng, b != null ? b.id : null, null);
        JsonObject address = world.address(m.lat, m.lng, b, null, at);
        m.place = at != null ? at.name : b != null ? b.name : address != null ? World.str(address, "name") : "";
        marks.add(m);
        JsonObject placeInfo = new JsonObject();
        placeInfo.addProperty("type", m.kind);
        placeInfo.addProperty("place", m.place);
        placeInfo.addProperty("customizedId", m.id);
        placeInfo.addProperty("similarity", 1.0);
        JsonObject answerLocation = new JsonObject();
        answerLocation.addProperty("locationId", UUID.randomUUID().toString());
        answerLocation.add("position", position);
        answerLocation.add("place", placeInfo);
        answerLocation.addProperty("timeStamp", now());
        JsonObject o = new JsonObject();
        o.addProperty("asset", assetId(track));
        o.addProperty("id", World.str(track, "id") != null ? World.str(track, "id") : UUID.randomUUID().toString());
        o.add("location", answerLocation);
        return json(200, o);
    }

    /** A check-in: {"trackPoint": Track with Wi-Fi, "Place": name}. */
    private Reply checkIn(JsonObject poiTrack) {
        JsonObject track = obj(poiTrack, "trackPoint");
        String name = World.str(poiTrack, "Place");
        Map<String, Integer> scan = scan(obj(track, "location"));
        if (name == null || name.isEmpty() || scan.isEmpty()) return error(400, "A check-in needs a place name and Wi-Fi observations");
        Mark m = new Mark();
        m.kind = "CheckIn";
        m.id = "CHECKIN-" + (marks.stream().filter(x -> x.kind.equals("CheckIn")).count() + 1);
        m.place = name;
        m.scan = scan;
        marks.add(m);
        JsonObject o = new JsonObject();
        o.addProperty("id", World.str(track, "id") != null ? World.str(track, "id") : m.id);
        o.addProperty("place", name);
        o.addProperty("customizedId", m.id);
        return json(200, o);
    }

    /** The marks and check-ins a scan resembles (similarity at least 0.3), most alike first. */
    private Reply scanPlaces(JsonObject poiTrack) {
        Map<String, Integer> scan = scan(obj(obj(poiTrack, "trackPoint"), "location"));
        List<Object[]> found = new ArrayList<>();
        for (Mark m : marks) {
            double s = scan.isEmpty() ? 0 : World.similarity(scan, m.scan);
            if (s >= 0.3) found.add(new Object[]{s, m});
        }
        found.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        JsonArray places = new JsonArray();
        for (Object[] f : found.subList(0, Math.min(10, found.size()))) {
            Mark m = (Mark) f[1];
            JsonObject o = new JsonObject();
            o.addProperty("type", m.kind);
            o.addProperty("place", m.place);
            o.addProperty("customizedId", m.id);
            o.addProperty("similarity", (Double) f[0]);
            places.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("places", places);
        return json(200, o);
    }

    /** The screen detector's Track: located by its Wi-Fi, answered with the screens near that point. */
    private Reply screens(JsonObject track) {
        World.Fix fix = world.locate(scan(obj(track, "location")));
        return json(200, fix == null ? new JsonArray() : world.screens(fix));
    }

    // ======================================================================== indoor maps, updates

    /** All buildings, or those within 3 km of the point; floors under both "floors" and "floors_details". */
    private Reply buildings(String lat, String lng) {
        double la = 0, lo = 0;
        if (lat != null || lng != null) {
            try {
                la = Double.parseDouble(lat);
                lo = Double.parseDouble(lng);
            } catch (RuntimeException e) {
                return error(400, "latitude and longitude are required");
            }
        }
        JsonArray malls = new JsonArray();
        for (World.Building b : world.buildings) {
            if (lat != null && World.distanceToBounds(b.bounds, la, lo) > 3000) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("name", b.name);
            JsonArray bounds = new JsonArray();
            for (double d : b.bounds) bounds.add(d);
            o.add("bounds", bounds);
            JsonArray floors = new JsonArray();
            for (String f : b.floors) {
                JsonObject floor = new JsonObject();
                floor.addProperty("name", f);
                floors.add(floor);
            }
            o.add("floors", floors);
            o.add("floors_details", floors);
            malls.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("malls", malls);
        return json(200, o);
    }

    private Reply floorFile(String path) {
        String[] parts = path.split("/");
        String building = parts[parts.length - 2], floor = parts[parts.length - 1].replaceAll("\\.json$", "");
        World.Building b = world.building(building);
        byte[] file = b != null && b.floors.contains(floor) ? data("indoor/" + building + "/" + floor + ".json") : null;
        return file == null ? error(404, "No map of " + building + " " + floor) : new Reply(200, file);
    }

    /**
     * Pgyer-style check: {"code":0,"data":{buildHaveNewVersion, buildVersion, …, downloadURL}}; newer means a higher
     * buildVersionNo when the caller gives its own, else a higher dotted buildVersion.
     */
    private Reply updateCheck(Request r) {
        String appKey = r.query.get("appKey");
        if (appKey == null || appKey.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1001);
            o.addProperty("message", "appKey is required");
            return json(400, o);
        }
        String current = r.query.get("buildVersion"), currentNo = r.query.get("buildVersionNo");
        JsonObject data = newestBuild.deepCopy();
        data.remove("file");
        data.addProperty("buildHaveNewVersion", currentNo != null
                ? intParam(World.str(newestBuild, "buildVersionNo"), 0) > intParam(currentNo, Integer.MAX_VALUE)
                : current == null || compareVersions(World.str(newestBuild, "buildVersion"), current) > 0);
        data.addProperty("downloadURL", "http://" + r.host + "/pgyer/download/" + World.str(newestBuild, "file"));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("data", data);
        return json(200, o);
    }

    private Reply download(String file) {
        byte[] bytes = file.equals(World.str(newestBuild, "file")) ? data("builds/" + file) : null;
        if (bytes == null) return error(404, "No such build");
        Reply reply = new Reply(200, bytes);
        reply.type = "application/vnd.android.package-archive";
        return reply;
    }

    private Reply page(String path) {
        Reply reply = new Reply(200, data("pages" + path));
        reply.type = "text/html; charset=UTF-8";
        return reply;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intParam(x[i], 0) : 0, i < y.length ? intParam(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ======================================================================== helpers

    /** MAC (lower case) → RSSI (dBm, negative) of a location's "wifis"; the SDK sends |dBm| as signalStrength. */
    private static Map<String, Integer> scan(JsonObject location) {
        Map<String, Integer> scan = new LinkedHashMap<>();
        JsonElement wifis = location == null ? null : location.get("wifis");
        if (wifis == null || !wifis.isJsonArray()) return scan;
        for (JsonElement e : wifis.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject w = e.getAsJsonObject();
            String mac = World.str(w, "macAddress") != null ? World.str(w, "macAddress") : World.str(w, "mac");
            JsonElement level = w.has("signalStrength") ? w.get("signalStrength") : w.get("rssi");
            if (mac == null || level == null || !level.isJsonPrimitive()) continue;
            scan.merge(mac.toLowerCase(), -Math.abs(level.getAsInt()), Math::max);
        }
        return scan;
    }

    /** The asset id of a Track: "asset" is an object with "id", or (screen detector) the id itself. */
    private static String assetId(JsonObject track) {
        JsonElement asset = track == null ? null : track.get("asset");
        if (asset != null && asset.isJsonPrimitive()) return asset.getAsString();
        String id = asset != null && asset.isJsonObject() ? World.str(asset.getAsJsonObject(), "id") : null;
        return id != null ? id : "";
    }

    /**
     * Keeps the members a field mask names, e.g. "tags,location{address,position}"; "id" and "timestamp" always
     * stay. No mask keeps all.
     */
    static JsonObject mask(JsonObject o, String fieldMask) {
        if (fieldMask == null || fieldMask.trim().isEmpty()) return o;
        return apply(o, parseMask(fieldMask.replace(" ", ""), new int[]{0}));
    }

    private static Map<String, Map<String, ?>> parseMask(String s, int[] at) {
        Map<String, Map<String, ?>> fields = new LinkedHashMap<>();
        StringBuilder name = new StringBuilder();
        while (at[0] < s.length()) {
            char c = s.charAt(at[0]++);
            if (c == '{') {
                fields.put(name.toString(), parseMask(s, at));
                name.setLength(0);
            } else if (c == ',' || c == '}') {
                if (name.length() > 0) fields.put(name.toString(), null);
                name.setLength(0);
                if (c == '}') return fields;
            } else {
                name.append(c);
            }
        }
        if (name.length() > 0) fields.put(name.toString(), null);
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject apply(JsonObject o, Map<String, Map<String, ?>> fields) {
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!fields.containsKey(e.getKey()) && !e.getKey().equals("id") && !e.getKey().equals("timestamp")) continue;
            Map<String, ?> sub = fields.get(e.getKey());
            kept.add(e.getKey(), sub != null && e.getValue().isJsonObject()
                    ? apply(e.getValue().getAsJsonObject(), (Map<String, Map<String, ?>>) sub) : e.getValue());
        }
        return kept;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonElement parse(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The body as a JSON object, or null. */
    private static JsonObject body(Request r) {
        JsonElement e = parse(r.body);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static int intParam(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The account service's answer: HTTP 200, the outcome in "code". */
    private Reply coded(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return json(200, o);
    }

    private Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return json(status, o);
    }

    // ======================================================================== reference data

    /** A data file: from the class path (/server/…, as Maven puts stubs/server/data), else from the directory
     * named by the system property stubserver.data (default stubs/server/data); null when absent. */
    private static byte[] data(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + name)) {
            if (in != null) return in.readAllBytes();
            File file = new File(System.getProperty("stubserver.data", "stubs/server/data"), name);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject json(String name) {
        byte[] bytes = data(name);
        if (bytes == null) throw new IllegalStateException("Stand-in server data file missing: " + name);
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
