/*
 * Drives the map and the home view from location updates. The two-argument handleLocation passes
 * the position through the registered LatLng handlers and moves the A pin with the fix accuracy.
 * It then fills the view with source, city or address, room and building, floor, and up to ten
 * nearby places. Map building and floor state change only when a room name is present. The
 * single-argument handleLocation, moveToLast and the three getters do nothing or return null.
 */
package com.tallano.demo.tracking;

import android.text.TextUtils;

import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.bean.Near;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.location.WzPlace;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GaoDeTrackingManager extends BaseTrackingManager implements TrackingManager {
    private Logger log = LoggerFactory.getLogger(GaoDeTrackingManager.class);
    private static final int MAX_NEAR = 10;

    private final Map map;
    /**
     * Reused across updates: it is cleared and refilled only when nearby places arrive, so
     * otherwise the view keeps showing the previous list.
     */
    private List<Near> nears = new ArrayList<>();

    public GaoDeTrackingManager(Map map) {
        this.map = map;
    }

    @Override
    public void handleLocation(KnowULocation location, HomeView view) {
        LatLng latLng = new LatLng(location.wzLocation.getLatitude(), location.wzLocation.getLongitude());
        // Each handler receives the previous handler's result, so the order of registration
        // decides the final point.
        for (LatLngHandler handler : latlngHandlers) {
            latLng = handler.handle(latLng);
        }

        map.moveALocationPin(new LatLng(latLng.lat, latLng.lon), location.wzLocation.getAccuracy());
        handleShowPlace(location, view);
    }

    @Override
    public void handleLocation(KnowULocation location) {
        // NOP
    }

    public void handleShowPlace(KnowULocation location, HomeView view) {
        if (view == null) {
            return;
        }
        view.showSource(location.wzLocation.getSource());

        // Province "P" and city "C" show as "PC"; when both are "C", only "C" is shown. In both
        // cases the tag is set to the fixed city label.
        if (location.city != null && !TextUtils.isEmpty(location.city) && location.province != null && !TextUtils.isEmpty(location.province)) {
            if (location.province.equals(location.city)) {
                view.showOutBuilding(location.city);
            } else {
                view.showOutBuilding(location.province + location.city);
            }
            view.showOutTag("城市");
        }

        // When present, the address overrides the city text just shown and clears the tag.
        if (location.address != null && !TextUtils.isEmpty(location.address)) {
            view.showOutBuilding(location.address);
            view.showOutTag("");
        }

        String room = "";
        String building = location.curBuilding;
        String floor = "";
        if (location.curPlace != null) {
            room = location.curPlace.getName();
        }

        // Indoor display and the map's building and floor are touched only when curPlace yields a
        // non-empty name.
        if (!TextUtils.isEmpty(room)) {
            if (!TextUtils.isEmpty(building)) {
                view.showIndoorRoomOrFloor(room + "（" + building + "）");
                map.setCurrentBuilding(building);
            } else {
                // With no building, the map's current building is reset to an empty string.
                map.setCurrentBuilding("");
                view.showIndoorRoomOrFloor(room);
            }

            // fall back to the room name when it looks like a floor ("F...")
            if (!TextUtils.isEmpty(location.floor)) {
                floor = location.floor;
            } else if (!TextUtils.isEmpty(room)) {
                if (room.startsWith("F")) {
                    floor = room;
                }
            }
            // floor can be empty here: room "Lobby" with no location.floor yields "", while room
            // "F3" yields "F3".
            map.setCurrentFloor(floor);
            map.switchMapFloor(floor);
        }

        List<WzPlace> nearby = location.nearbyPlaces;
        // A null or empty nearby list leaves both nears and the view unchanged.
        if (nearby != null && nearby.size() > 0) {
            nears.clear();
            for (WzPlace place : nearby) {
                // With 15 nearby places, only the first 10 are added.
                if (nears.size() >= MAX_NEAR) {
                    break;
                }
                // Uses the place name and category name; the last two fields are empty strings.
                nears.add(new Near(place.getName(), place.getCategoryName(), "", ""));
            }
            view.showNear(nears);
        }
    }

    @Override
    public void invisibleMarker() {
        map.setACompareInvisible();
    }


    @Override
    public void moveToLast() {
        // NOP
    }

    @Override
    public String getCurrentBuilding() {
        // The getters have no state to report, so each returns null.
        return null;
    }

    @Override
    public String getCurrentFloor() {
        return null;
    }

    @Override
    public String getCurrentPlace() {
        return null;
    }
}
