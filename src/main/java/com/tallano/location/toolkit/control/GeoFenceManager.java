package com.tallano.location.toolkit.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tallano.location.toolkit.filter.CascadeFilter;
import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineString;
import com.tallano.location.toolkit.model.Point;
import com.tallano.location.toolkit.utils.SerializableUtils;
import com.wz.ppt.model.LngLat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The device's geofences, shared by the client and the service in the app process and kept in
 * SharedPreferences once init has given a context. Each location is tested against every fence:
 * a fence reports ENTER when the device comes in, STAY while it remains and OUT when it leaves,
 * but only during the fence's active hours.
 */
public class GeoFenceManager {

    private static final int MAX_FENCE_COUNT = 10;
    private static final String PREFS_NAME = "com.tallano.location.appkey";
    private static final String SP_KEY_GEOFENCES = "SP_KEY_GEOFENCES";

    private static final GeoFenceManager MANAGER = new GeoFenceManager();

    private Context context;
    private int mode;
    private String geoUrl;
    private ArrayList<GeoFence> fences = new ArrayList<>();
    /**
     * Whether the last location was inside each fence, by fence id.
     */
    private Map<String, Boolean> insideStates = new HashMap<>();

    private GeoFenceManager() {
    }

    public static GeoFenceManager getInstance() {
        return MANAGER;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Loads the fences stored earlier.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        ArrayList<GeoFence> stored = readFences();
        if (stored != null) {
            fences = stored;
        }
    }

    /**
     * Releases the client's context; the fences stay for the service.
     */
    public synchronized void destroy() {
        context = null;
    }

    public synchronized void setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
    }

    /**
     * Stores the fence under a new id and returns the id, or "" when the device already has
     * MAX_FENCE_COUNT fences.
     */
    public synchronized String tryOfflineCreateFence(GeoFence fence) {
        if (fences.size() >= MAX_FENCE_COUNT) {
            return "";
        }
        fence.id = UUID.randomUUID().toString();
        fences.add(fence);
        saveFences();
        return fence.id;
    }

    public synchronized void deleteFence(String fenceId) {
        for (int i = fences.size() - 1; i >= 0; i--) {
            if (fences.get(i).id != null && fences.get(i).id.equals(fenceId)) {
                fences.remove(i);
            }
        }
        insideStates.remove(fenceId);
        saveFences();
    }

    public synchronized List<GeoFence> getAllFence() {
        return new ArrayList<>(fences);
    }

    /**
     * Tests the point (gcj02, like the fences) against every fence active at this hour and returns
     * the events it causes; an empty list when there are none.
     */
    public synchronized List<GeoFenceEvent> detectGeoFence(LngLat point, String deviceId, String userId, String appId, String accessKey) {
        List<GeoFenceEvent> events = new ArrayList<>();
        if (point == null) {
            return events;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (GeoFence fence : fences) {
            if (!isActive(fence, hour)) {
                insideStates.remove(fence.id);
                continue;
            }
            boolean inside = contains(fence, point);
            Boolean wasInside = insideStates.get(fence.id);
            insideStates.put(fence.id, inside);
            GeoFenceEvent.Type type = null;
            if (inside) {
                type = Boolean.TRUE.equals(wasInside) ? GeoFenceEvent.Type.STAY : GeoFenceEvent.Type.ENTER;
            } else if (Boolean.TRUE.equals(wasInside)) {
                type = GeoFenceEvent.Type.OUT;
            }
            if (type != null) {
                GeoFenceEvent event = new GeoFenceEvent();
                event.fence = fence;
                event.type = type;
                event.tag = GeoFenceTag.OFFLINE;
                events.add(event);
            }
        }
        return events;
    }

    /**
     * No active time means always active; otherwise the hour must fall in one "start-end" range
     * (start inclusive, end exclusive).
     */
    private static boolean isActive(GeoFence fence, int hour) {
        if (fence.activeTime == null || fence.activeTime.length == 0) {
            return true;
        }
        for (String range : fence.activeTime) {
            try {
                String[] hours = range.split("-");
                int start = Integer.parseInt(hours[0].trim());
                int end = Integer.parseInt(hours[1].trim());
                if (hour >= start && hour < end) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * A Point first geometry is a circle of pointRadius metres; a LineString is a polygon.
     */
    private static boolean contains(GeoFence fence, LngLat point) {
        if (fence.geometries == null || fence.geometries.isEmpty()) {
            return false;
        }
        Geometry geometry = fence.geometries.get(0);
        if (geometry instanceof Point) {
            LngLat center = ((Point) geometry).getCoordinates();
            return center != null && CascadeFilter.haversine_distance(point.latitude, point.longitude,
                    center.latitude, center.longitude) <= fence.pointRadius;
        } else if (geometry instanceof LineString) {
            return inPolygon(((LineString) geometry).getCoordinates(), point);
        }
        return false;
    }

    /**
     * Ray casting on longitude/latitude.
     */
    private static boolean inPolygon(List<LngLat> vertices, LngLat point) {
        if (vertices == null || vertices.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            LngLat a = vertices.get(i);
            LngLat b = vertices.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    private ArrayList<GeoFence> readFences() {
        if (context == null) {
            return null;
        }
        String stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(SP_KEY_GEOFENCES, "");
        if (stored.isEmpty()) {
            return null;
        }
        try {
            return SerializableUtils.getFromSerializableBytes(Base64.decode(stored, Base64.NO_WRAP), ArrayList.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveFences() {
        if (context == null) {
            return;
        }
        byte[] bytes = SerializableUtils.toSerializable(fences);
        if (bytes == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_GEOFENCES, Base64.encodeToString(bytes, Base64.NO_WRAP));
        editor.apply();
    }
}
