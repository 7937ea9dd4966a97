/*
 * Handles each location fix in a fixed order. It first passes the fix's coordinate through the
 * inherited latlngHandlers chain. If a coordinate survives, it moves the map pin and camera and
 * then refreshes the home screen's city, address, indoor place, floor and nearby list. The pin
 * move runs before updateScenarioUI, so the pin is labelled with the building and floor left by
 * the previous fix. updateScenarioUI then updates those fields for the getters and the next pin
 * move. lastLatLng keeps the last coordinate the map was moved to, so moveToLast can return to it.
 */
package com.tallano.demo.tracking;

import android.text.TextUtils;

import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.bean.Near;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.utils.AccuracyUtils;
import com.tallano.location.WzLocation;
import com.tallano.location.WzPlace;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;
import com.tallano.mapsupport.utils.LocMode;

import java.util.ArrayList;
import java.util.List;

public class WzSDKTrackingManager extends BaseTrackingManager implements TrackingManager {

    /**
     * Set to the fix's building name or "" each time updateScenarioUI runs, and null until that
     * first happens.
     */
    private String currentBuildingName;

    /**
     * Overwritten only when a floor can be found, so it keeps the previous floor otherwise and is
     * null before any floor is seen.
     */
    private String currentFloor;

    private String currentPlaceName;

    private List<WzPlace> nearbyPlaces;

    /**
     * The loop checks the size before adding, so up to MAX_NEAR + 1 entries (11) can reach the
     * view.
     */
    private static final int MAX_NEAR = 10;

    private Map map;

    /**
     * Updated only in handleMoveMapAndMark when the map is non-null, and read by moveToLast.
     */
    private LatLng lastLatLng;
    /**
     * The same list instance is cleared and refilled, then handed to showNear on each non-empty
     * nearby result.
     */
    private List<Near> nears = new ArrayList<>();

    /**
     * Only ever set to true here, once a place name is seen, and never reset, so later fixes still
     * add the building to the nearby list.
     */
    private boolean isIndoorMode = false;

    private KnowULocation lastKnowULocation = null;


    public WzSDKTrackingManager(Map map) {
        this.map = map;
    }


    @Override
    public void handleLocation(KnowULocation knowULocation, HomeView homeView) {

        LatLng l = new LatLng(knowULocation.wzLocation.getLatitude(), knowULocation.wzLocation.getLongitude());
        // Each handler receives the previous handler's output, and only the final result is
        // checked.
        for (LatLngHandler latlngHandler : latlngHandlers) {
            l = latlngHandler.handle(l);
        }
        // A null result drops the fix entirely: the geofence toast is suppressed and neither map,
        // view nor lastKnowULocation changes.
        if (l == null) {
            MyApp.getAppContext().globalInfo.setShouldShowGeoFenceToast(false);
            return;
        }
        MyApp.getAppContext().globalInfo.setShouldShowGeoFenceToast(true);
        // In fast mode only GPS fixes move the map, while every surviving fix still updates the
        // view below.
        if (!MyApp.getAppContext().isFastMode) {
            handleMoveMapAndMark(knowULocation, l);
        } else {
            if (knowULocation.from == KnowULocation.FROM.GPS) {
                handleMoveMapAndMark(knowULocation, l);
            }
        }
        // Runs after the pin move, so new building and floor values only affect the next pin.
        handleShowPlace(knowULocation, homeView);
        lastKnowULocation = knowULocation;
    }


    /**
     * 展示位置信息
     *
     * @param knowULocation
     * @param homeView
     */
    public void handleShowPlace(KnowULocation knowULocation, HomeView homeView) {
        // Without a view, the building, place and floor fields keep their previous values.
        if (homeView == null) return;
        updateScenarioUI(knowULocation, homeView);
    }

    /**
     * 更新显示场景
     *
     * @param knowULocation
     * @param homeView
     */
    private void updateScenarioUI(KnowULocation knowULocation, HomeView homeView) {
        WzLocation wzLocation = knowULocation.wzLocation;
        homeView.showSource(wzLocation.getSource());
        if (knowULocation.from == KnowULocation.FROM.IP) {
            // IP fixes clear the indoor label, because updateScenarioUI only fills it in when a
            // place name is present.
            homeView.showIndoorRoomOrFloor("");
        }

        // City text is shown only when both city and province are non-empty; equal names are shown
        // once, otherwise province and city are concatenated.
        if (knowULocation.city != null && !TextUtils.isEmpty(knowULocation.city)) {
            if (knowULocation.province != null && !TextUtils.isEmpty(knowULocation.province)) {
                if (knowULocation.province.equals(knowULocation.city)) {
                    homeView.showOutBuilding(knowULocation.city);
                } else {
                    homeView.showOutBuilding(knowULocation.province + knowULocation.city);
                }
                homeView.showOutTag("城市");
            }
        }

        // Runs after the city step, so a non-empty address replaces the city text and clears its
        // tag.
        if (wzLocation.getAddress() != null && !TextUtils.isEmpty(wzLocation.getAddress())) {
            homeView.showOutBuilding(wzLocation.getAddress());
            homeView.showOutTag("");
        }

        if (wzLocation.getBuildingName() != null && !TextUtils.isEmpty(wzLocation.getBuildingName())) {
            currentBuildingName = wzLocation.getBuildingName();
        } else {
            currentBuildingName = "";
        }
        if (wzLocation.getPlace() != null) {
            currentPlaceName = wzLocation.getPlace().getName();
        } else {
            currentPlaceName = "";
        }

        // With a building, the label is "place（building）" using full-width parentheses, e.g. place
        // F3 in building Tower A gives "F3（Tower A）".
        if (!TextUtils.isEmpty(currentPlaceName)) {
            if (wzLocation.getBuildingName() != null && !TextUtils.isEmpty(wzLocation.getBuildingName())) {
                currentBuildingName = wzLocation.getBuildingName();
                homeView.showIndoorRoomOrFloor(currentPlaceName + "（" + currentBuildingName + "）");
                map.setCurrentBuilding(currentBuildingName);


            } else {
                map.setCurrentBuilding("");
                homeView.showIndoorRoomOrFloor(currentPlaceName);
            }
            isIndoorMode = true;
            // The SDK floor wins; otherwise a place name starting with "F" (e.g. "F2") becomes the
            // floor, else the previous floor is kept.
            String floor = wzLocation.getFloor();
            if (!TextUtils.isEmpty(floor)) {
                currentFloor = floor;
            } else {
                if (!TextUtils.isEmpty(currentPlaceName) && currentPlaceName.startsWith("F")) {
                    currentFloor = currentPlaceName;
                }
            }


            // Called even when currentFloor is still null because no floor has been seen yet.
            map.setCurrentFloor(currentFloor);
            map.switchMapFloor(currentFloor);
        }

        nearbyPlaces = wzLocation.getNearbyPlaces();
        // A null or empty nearby list leaves the previously shown list untouched.
        if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
            nears.clear();
            // The building leads the list only if known, not the literal "未知", and indoor mode was
            // ever entered.
            if (!TextUtils.isEmpty(currentBuildingName) && !currentBuildingName.equals("未知") && isIndoorMode) {
                nears.add(new Near(currentBuildingName, "", "", ""));
            }
            for (WzPlace wzPlace : nearbyPlaces) {
                // Example: with the building added first, places are appended until the size
                // reaches 11, then the loop stops.
                if (nears.size() > MAX_NEAR) break;
                nears.add(new Near(wzPlace.getName(), wzPlace.getCategoryName(), "", ""));
            }

            homeView.showNear(nears);
        }

    }

    /**
     * The no-view overload ignores the fix entirely; all work happens in the two-argument version.
     */
    @Override
    public void handleLocation(KnowULocation location) {

    }


    @Override
    public void moveToLast() {
        // Does nothing before the first pin move, and always recentres in Wi-Fi mode whatever the
        // original source was.
        if (lastLatLng != null) {
            map.moveCamera(lastLatLng, LocMode.LOC_BY_WIFI);
        }
    }

    @Override
    public void invisibleMarker() {
    }


    @Override
    public String getCurrentBuilding() {
        return currentBuildingName;
    }

    @Override
    public String getCurrentFloor() {
        return currentFloor;
    }

    @Override
    public String getCurrentPlace() {
        return currentPlaceName;
    }

    /**
     * Chooses camera mode and pin accuracy by source and reported accuracy. IP uses LOC_BY_IP. For
     * other sources, accuracy 450 gives LOC_BY_CELL and 25 gives LOC_BY_WIFI. An accuracy of 0
     * takes the Wi-Fi branch and the AccuracyUtils.getAccuracy() default. Because the cell branch
     * needs accuracy above 300, its zero fallback is never taken.
     */
    private void handleMoveMapAndMark(KnowULocation knowULocation, LatLng l) {
        if (map != null && l != null) {

            if (knowULocation.from == KnowULocation.FROM.IP) {
                map.moveWzSDKLocationPin(l, currentBuildingName, currentFloor, knowULocation.wzLocation.getAccuracy() == 0 ? AccuracyUtils.getIpAccuracy() : knowULocation.wzLocation.getAccuracy());
                map.moveCamera(l, LocMode.LOC_BY_IP);
            } else { // gps/cell/wifi
                if (knowULocation.wzLocation.getAccuracy() > 300) {
                    map.moveWzSDKLocationPin(l, currentBuildingName, currentFloor, knowULocation.wzLocation.getAccuracy() == 0 ? AccuracyUtils.getCellAccuracy() : knowULocation.wzLocation.getAccuracy());
                    map.moveCamera(l, LocMode.LOC_BY_CELL);
                } else {
                    map.moveWzSDKLocationPin(l, currentBuildingName, currentFloor, knowULocation.wzLocation.getAccuracy() == 0 ? AccuracyUtils.getAccuracy() : knowULocation.wzLocation.getAccuracy());
                    map.moveCamera(l, LocMode.LOC_BY_WIFI);
                }
            }

            lastLatLng = l;
        }
    }
}
