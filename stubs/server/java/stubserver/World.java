// Stand-in for the maker's servers: the reference data of StandInServer (buildings, access points, places,
// regions, danger sites, IP ranges, read from the plain files in stubs/server/data) and the geometry over it.
// Coordinates are GCJ-02, the app's map frame; the indoor floor files are WGS-84 (the app shifts them).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class World {

    static final class Ap { String mac, building, floor; double lat, lng; }
    static final class Building { String id, name; JsonObject category; double[] bounds; List<String> floors = new ArrayList<>(); }
    static final class Place { String id, name, type, building, floor; JsonObject category; double lat, lng, radius; }
    static final class Region { double[] bounds; JsonArray context; }
    static final class Site { String id, type, name; List<double[]> polygon = new ArrayList<>(); JsonArray context; }
    static final class IpRange { long start, end; double lat, lng, radius; JsonArray context; }

    /** A computed position: where, how good, and in which building and floor (both null outdoors). */
    static final class Fix {
        double lat, lng, accuracy, confidence;
        String building, floor;
    }

    final Map<String, Ap> aps = new HashMap<>();
    final List<Building> buildings = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    final List<Region> regions = new ArrayList<>();
    final List<Site> sites = new ArrayList<>();
    final List<IpRange> ranges = new ArrayList<>();

    World(JsonObject apFile, JsonObject buildingFile, JsonObject placeFile, JsonObject siteFile, JsonObject ipFile) {
        for (JsonElement e : apFile.getAsJsonArray("accessPoints")) {
            JsonObject o = e.getAsJsonObject();
            Ap ap = new Ap();
            ap.mac = o.get("mac").getAsString().toLowerCase();
            ap.lat = o.get("latitude").getAsDouble();
            ap.lng = o.get("longitude").getAsDouble();
            ap.building = str(o, "building");
            ap.floor = str(o, "floor");
            aps.put(ap.mac, ap);
        }
        for (JsonElement e : buildingFile.getAsJsonArray("buildings")) {
            JsonObject o = e.getAsJsonObject();
            Building b = new Building();
            b.id = str(o, "id");
            b.name = str(o, "name");
            b.category = o.getAsJsonObject("category");
            b.bounds = doubles(o.getAsJsonArray("bounds"));
            for (JsonElement f : o.getAsJsonArray("floors")) b.floors.add(f.getAsString());
            buildings.add(b);
        }
        for (JsonElement e : placeFile.getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            Place p = new Place();
            p.id = str(o, "id");
            p.name = str(o, "name");
            p.type = str(o, "type");
            p.category = o.getAsJsonObject("category");
            p.lat = o.get("latitude").getAsDouble();
            p.lng = o.get("longitude").getAsDouble();
            p.radius = o.get("radius").getAsDouble();
            p.building = str(o, "building");
            p.floor = str(o, "floor");
            places.add(p);
        }
        for (JsonElement e : placeFile.getAsJsonArray("regions")) {
            Region r = new Region();
            r.bounds = doubles(e.getAsJsonObject().getAsJsonArray("bounds"));
            r.context = e.getAsJsonObject().getAsJsonArray("context");
            regions.add(r);
        }
        for (JsonElement e : siteFile.getAsJsonArray("dangerSites")) {
            JsonObject o = e.getAsJsonObject();
            Site s = new Site();
            s.id = str(o, "id");
            s.type = str(o, "type");
            s.name = str(o, "name");
            s.context = o.getAsJsonArray("context");
            for (JsonElement p : o.getAsJsonArray("polygon")) s.polygon.add(doubles(p.getAsJsonArray()));
            sites.add(s);
        }
        for (JsonElement e : ipFile.getAsJsonArray("ranges")) {
            JsonObject o = e.getAsJsonObject();
            IpRange r = new IpRange();
            r.start = ipv4(str(o, "start"));
            r.end = ipv4(str(o, "end"));
            r.lat = o.get("latitude").getAsDouble();
            r.lng = o.get("longitude").getAsDouble();
            r.radius = o.get("radius").getAsDouble();
            r.context = o.getAsJsonArray("context");
            ranges.add(r);
        }
    }

    // ---------------------------------------------------------------- positioning

    /**
     * Signal-weighted centroid of the known access points in a scan (MAC → RSSI in dBm). The building and
     * floor whose access points carry the most weight win; the others are left out. Null when no access
     * point of the scan is known.
     */
    Fix locate(Map<String, Integer> scan) {
        Map<String, List<Ap>> groups = new LinkedHashMap<>();
        Map<String, Double> groupWeight = new HashMap<>();
        for (Map.Entry<String, Integer> e : scan.entrySet()) {
            Ap ap = aps.get(e.getKey());
            if (ap == null) continue;
            String group = ap.building + "/" + ap.floor;
            groups.computeIfAbsent(group, k -> new ArrayList<>()).add(ap);
            groupWeight.merge(group, weight(e.getValue()), Double::sum);
        }
        if (groups.isEmpty()) return null;
        String best = null;
        for (String g : groups.keySet()) if (best == null || groupWeight.get(g) > groupWeight.get(best)) best = g;
        List<Ap> used = groups.get(best);
        double sum = 0, lat = 0, lng = 0;
        Ap strongest = null;
        for (Ap ap : used) {
            double w = weight(scan.get(ap.mac));
            sum += w;
            lat += w * ap.lat;
            lng += w * ap.lng;
            if (strongest == null || scan.get(ap.mac) > scan.get(strongest.mac)) strongest = ap;
        }
        Fix fix = new Fix();
        fix.lat = lat / sum;
        fix.lng = lng / sum;
        // The device is near the strongest access point: its distance from the centroid plus the range its
        // signal suggests (log-distance model: -40 dBm at 1 m, exponent 2.5), at least 5 m.
        double range = Math.min(100, Math.pow(10, (-40 - scan.get(strongest.mac)) / 25.0));
        fix.accuracy = round(Math.max(5, distance(fix.lat, fix.lng, strongest.lat, strongest.lng) + range), 1);
        fix.confidence = round(used.size() / (used.size() + 1.0), 2);
        fix.building = used.get(0).building;
        fix.floor = used.get(0).floor;
        return fix;
    }

    /** The weight of one observation: its power relative to -100 dBm, in amplitude. */
    static double weight(int rssi) {
        return Math.pow(10, (rssi + 100) / 20.0);
    }

    /** Cosine similarity of two scans, signals taken as dB above -100 (0 for an access point one scan lacks). */
    static double similarity(Map<String, Integer> a, Map<String, Integer> b) {
        double dot = 0, na = 0, nb = 0;
        for (Map.Entry<String, Integer> e : a.entrySet()) {
            double va = Math.max(0, e.getValue() + 100);
            na += va * va;
            Integer other = b.get(e.getKey());
            if (other != null) dot += va * Math.max(0, other + 100);
        }
        for (int v : b.values()) nb += Math.max(0, v + 100) * (double) Math.max(0, v + 100);
        return na == 0 || nb == 0 ? 0 : round(dot / Math.sqrt(na * nb), 3);
    }

    // ---------------------------------------------------------------- places and addresses

    Building building(String id) {
        for (Building b : buildings) if (b.id.equals(id)) return b;
        return null;
    }

    Building buildingAt(double lat, double lng) {
        for (Building b : buildings) if (inBounds(b.bounds, lat, lng)) return b;
        return null;
    }

    /**
     * The smallest place (not a screen) around the point: in the given building, on the given floor when one is
     * known; outdoors when building is null. Null when none holds the point.
     */
    Place placeAt(double lat, double lng, String building, String floor) {
        Place best = null;
        for (Place p : places) {
            if ("screen".equals(p.type) || !same(p.building, building)) continue;
            if (floor != null && p.floor != null && !p.floor.equals(floor)) continue;
            if (distance(lat, lng, p.lat, p.lng) <= p.radius && (best == null || p.radius < best.radius)) best = p;
        }
        return best;
    }

    /** The place object of the answers: id, type, name, code, category, and its building as parent. */
    JsonObject placeJson(Place p, Building b) {
        JsonObject o = new JsonObject();
        if (p == null) {
            o.addProperty("id", b.id);
            o.addProperty("type", "building");
            o.addProperty("name", b.name);
            o.addProperty("code", "");
            o.add("category", b.category);
            return o;
        }
        o.addProperty("id", p.id);
        o.addProperty("type", p.type);
        o.addProperty("name", p.name);
        o.addProperty("code", "");
        o.add("category", p.category);
        if (b != null) o.add("parent", placeJson(null, b));
        return o;
    }

    /**
     * Address of a point: the context of the smallest region holding it, then the building and floor.
     * Null when no region holds the point.
     */
    JsonObject address(double lat, double lng, Building b, String floor, Place place) {
        Region region = null;
        for (Region r : regions) {
            if (inBounds(r.bounds, lat, lng) && (region == null || area(r.bounds) < area(region.bounds))) region = r;
        }
        if (region == null) return null;
        JsonArray context = region.context.deepCopy();
        StringBuilder name = new StringBuilder();
        String last = "";
        for (JsonElement e : region.context) {
            String type = str(e.getAsJsonObject(), "type");
            String part = str(e.getAsJsonObject(), "name");
            if ("country".equals(type) || "township".equals(type) || part == null || part.equals(last)) continue;
            name.append(part);
            last = part;
        }
        if (b != null) {
            context.add(placeJson(null, b));
            name.append(b.name);
            if (floor != null) {
                JsonObject f = new JsonObject();
                f.addProperty("type", "floor");
                f.addProperty("name", floor);
                context.add(f);
                name.append(floor);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name.toString());
        o.addProperty("description", place != null ? place.name + "附近" : "");
        o.add("context", context);
        return o;
    }

    /**
     * Places (not screens) and buildings within radius metres, nearest first, at most max; on another floor of
     * the same building they are left out, and so is the place the point is in.
     */
    JsonArray nearby(double lat, double lng, String building, String floor, Place in, double radius, int max) {
        List<Object[]> found = new ArrayList<>();
        for (Place p : places) {
            if (p == in || "screen".equals(p.type)) continue;
            if (floor != null && p.floor != null && same(p.building, building) && !p.floor.equals(floor)) continue;
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= radius) found.add(new Object[]{d, p.id, p.name, p.type, p.category});
        }
        for (Building b : buildings) {
            if (b.id.equals(building)) continue;
            double d = distance(lat, lng, (b.bounds[0] + b.bounds[2]) / 2, (b.bounds[1] + b.bounds[3]) / 2);
            if (d <= radius) found.add(new Object[]{d, b.id, b.name, "building", b.category});
        }
        found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        JsonArray list = new JsonArray();
        for (Object[] f : found.subList(0, Math.min(max, found.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (String) f[1]);
            o.addProperty("name", (String) f[2]);
            o.addProperty("type", (String) f[3]);
            JsonArray categories = new JsonArray();
            categories.add((JsonObject) f[4]);
            o.add("categories", categories);
            JsonObject distance = new JsonObject();
            distance.addProperty("line", round((Double) f[0], 1));
            o.add("distance", distance);
            list.add(o);
        }
        return list;
    }

    /** Screens on the fix's floor within 50 m, nearest first, as the screen detector reads them. */
    JsonArray screens(Fix fix) {
        List<Object[]> found = new ArrayList<>();
        for (Place p : places) {
            if (!"screen".equals(p.type) || !same(p.building, fix.building) || !same(p.floor, fix.floor)) continue;
            double d = distance(fix.lat, fix.lng, p.lat, p.lng);
            if (d <= 50) found.add(new Object[]{d, p});
        }
        found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        JsonArray list = new JsonArray();
        for (Object[] f : found) {
            Place p = (Place) f[1];
            Building b = building(p.building);
            Place area = placeAt(p.lat, p.lng, p.building, p.floor);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("name", p.name);
            o.addProperty("area", area != null ? area.name : "");
            o.addProperty("building", b != null ? b.name : "");
            o.addProperty("floor", p.floor != null ? p.floor : "");
            o.addProperty("confidence", round(1 - (Double) f[0] / 50, 2));
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- danger sites and IP ranges

    /** Metres from the point to the site's polygon, 0 inside it. */
    static double distanceToPolygon(double lat, double lng, List<double[]> polygon) {
        if (inPolygon(polygon, lng, lat)) return 0;
        double best = Double.MAX_VALUE;
        double kx = 111320.0 * Math.cos(Math.toRadians(lat)), ky = 110540.0;
        for (int i = 0; i + 1 < polygon.size(); i++) {
            double ax = (polygon.get(i)[0] - lng) * kx, ay = (polygon.get(i)[1] - lat) * ky;
            double bx = (polygon.get(i + 1)[0] - lng) * kx, by = (polygon.get(i + 1)[1] - lat) * ky;
            double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best;
    }

    IpRange ipRange(String ip) {
        long v = ipv4(ip);
        for (IpRange r : ranges) if (v >= r.start && v <= r.end) return r;
        return null;
    }

    // ---------------------------------------------------------------- geometry

    static boolean inPolygon(List<double[]> polygon, double x, double y) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    /** Bounds are [swLat, swLng, neLat, neLng]. */
    static boolean inBounds(double[] b, double lat, double lng) {
        return lat >= b[0] && lat <= b[2] && lng >= b[1] && lng <= b[3];
    }

    /** Metres from a point to a bounds box, 0 inside it. */
    static double distanceToBounds(double[] b, double lat, double lng) {
        return distance(lat, lng, Math.max(b[0], Math.min(b[2], lat)), Math.max(b[1], Math.min(b[3], lng)));
    }

    static double area(double[] b) {
        return (b[2] - b[0]) * (b[3] - b[1]);
    }

    /** An IPv4 address as a number; IPv6 loopback counts as 127.0.0.1; -1 for anything else. */
    static long ipv4(String ip) {
        if (ip == null) return -1;
        if (ip.equals("::1") || ip.equals("0:0:0:0:0:0:0:1")) ip = "127.0.0.1";
        if (ip.startsWith("::ffff:")) ip = ip.substring(7);
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return -1;
        long v = 0;
        try {
            for (String p : parts) v = v * 256 + Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return -1;
        }
        return v;
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double[] doubles(JsonArray a) {
        double[] d = new double[a.size()];
        for (int i = 0; i < d.length; i++) d[i] = a.get(i).getAsDouble();
        return d;
    }
}
