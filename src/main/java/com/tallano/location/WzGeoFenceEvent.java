/*
 * Wraps a toolkit geofence event for callers, turning its event type into WzGeoFenceEventType and
 * its first geometry into a WzGeoFence that is either a circle or a polygon. Events arrive as
 * Base64 strings in a Bundle. getWzGeoFenceEventsFromBundle decodes them one by one and passes
 * each through the GeoFenceEvent constructor, while the other constructors build an event that
 * carries only a message and a type. Fence id and name are read from and written to the wrapped
 * event's fence, so that fence must exist before those accessors run.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineString;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.model.Point;

import java.util.ArrayList;
import java.util.List;

public class WzGeoFenceEvent {
    private GeoFenceEvent event;
    private WzGeoFenceEventType type;
    private WzGeoFence wzGeoFence;
    private String message;
    private boolean isOnlineGeoFence;

    /**
     * Creates an empty fence inside the event so setFenceId and getName work on a message-only
     * event instead of reaching a null fence.
     */
    public WzGeoFenceEvent() {
        event = new GeoFenceEvent();
        event.fence =new GeoFence();
    }

    public WzGeoFenceEvent(String message,WzGeoFenceEventType type) {
        this();
        this.message = message;
        this.type = type;
    }

    public WzGeoFenceEvent(GeoFenceEvent event) {
        this.event = event;
        // A type outside ENTER, OUT and STAY leaves type null; the message is never set on this
        // path, so getMessage returns null.
        switch (event.type){
            case ENTER: type = WzGeoFenceEventType.ENTER;
                break;
            case OUT: type = WzGeoFenceEventType.OUT;
                break;
            case STAY: type = WzGeoFenceEventType.STAY;
                break;
        }

        this.isOnlineGeoFence = (event.tag == GeoFenceTag.ONLINE);
        List<Geometry> geometries = event.fence.geometries;
        // Only the first geometry is used; with no geometries wzGeoFence stays null and
        // getGeoFence returns null.
        if(geometries != null && geometries.size() > 0){
            Geometry geometry = geometries.get(0);

            // pointRadius decides the shape, so the geometry cast must match it: a positive radius
            // expects a Point, zero or less expects a LineString, and a mismatch throws
            // ClassCastException.
            if(event.fence.pointRadius > 0){ //圆
                Point pointGeometry = (Point)geometry;
                wzGeoFence = new WzRoundGeoFence(new WzLatLng(pointGeometry.getCoordinates()),event.fence.pointRadius);
            }else{//多边形
                LineString lineString = (LineString)geometry;
                List<WzLatLng> wzLatLngs = new ArrayList<>();
                if(lineString.getCoordinates() != null){
                    for (LngLat lngLat : lineString.getCoordinates()) {
                        // LngLat holds longitude first, so the pair is swapped into WzLatLng's
                        // (lat, lng) order; a null coordinate list yields a polygon with no
                        // vertices.
                        wzLatLngs.add(new WzLatLng(lngLat.latitude,lngLat.longitude));
                    }
                }
                wzGeoFence = new WzPolygonGeoFence(wzLatLngs);
            }
        }
    }


    /**
     * 获取地理围栏ID
     * @return 地理围栏ID
     */
    public String getFenceId() {
        return event.fence.id;
    }

    void setFenceId(String fenceId) {
        event.fence.id = fenceId;
    }

    /**
     * 获取告警消息
     * @return 告警消息
     */
    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取围栏触发类型
     * @return see{@link WzGeoFenceEventType}
     */
    public WzGeoFenceEventType getEventType() {
        return type;
    }

    void setEventType(WzGeoFenceEventType type) {
        this.type = type;
    }

    /**
     * 是否在线地理围栏
     * @return 是否在线地理围栏
     */
    public boolean isOnlineGeoFence() {
        return isOnlineGeoFence;
    }

    public void setOnlineGeoFence(boolean onlineGeoFence) {
        isOnlineGeoFence = onlineGeoFence;
    }

    public WzGeoFence getGeoFence() {
        return wzGeoFence;
    }

    public String getName() {
        return event.fence.name;
    }

    static List<WzGeoFenceEvent> getWzGeoFenceEventsFromBundle(Bundle bundle) {
        ArrayList<String> events = bundle.getStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST");

        List<WzGeoFenceEvent> wzGeoFenceEvents = new ArrayList<>();
        // Entries that fail to decode come back as null and are skipped, and a missing or empty
        // list gives an empty result, never null.
        if(events != null && events.size() > 0){
            for (String s : events) {
                GeoFenceEvent geoFenceEvent = GeoFenceEvent.fromBase64(s);
                if(geoFenceEvent != null){
                    wzGeoFenceEvents.add(new WzGeoFenceEvent(geoFenceEvent));
                }
            }
        }
        return wzGeoFenceEvents;


    }
}
