/*
 * Moves the RTT pin from location updates through the single-argument handleLocation only. It
 * builds a LatLng from wzLocation, feeds it through the registered handlers in order, and passes
 * the result with the raw fix accuracy to moveRttLocationPin. The HomeView overload,
 * invisibleMarker and moveToLast are empty, and the three getters return null.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.utils.LogUtil;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RttTrackingManager extends BaseTrackingManager implements TrackingManager {
    private Logger log = LoggerFactory.getLogger(RttTrackingManager.class);

    private final Map map;

    public RttTrackingManager(Map map) {
        this.map = map;
    }

    @Override
    public void handleLocation(KnowULocation location) {
        LogUtil.e("TEST_RTT", "handleLocation ()");
        LatLng latLng = new LatLng(location.wzLocation.getLatitude(), location.wzLocation.getLongitude());
        // The same handler chain idea as the other manager: each handler gets the previous result,
        // so registration order decides smoothing.
        for (LatLngHandler handler : latlngHandlers) {
            latLng = handler.handle(latLng);
        }

        // A new LatLng is built from the processed coordinates, while the accuracy comes straight
        // from the unprocessed fix.
        map.moveRttLocationPin(new LatLng(latLng.lat, latLng.lon), location.wzLocation.getAccuracy());
        LogUtil.e("去最值，取平均后:",
                "latLng.lon " + latLng.lon + " latLng.lon" + latLng.lat);
    }

    @Override
    public void handleLocation(KnowULocation location, HomeView view) {
        //  NOP
    }

    @Override
    public void invisibleMarker() {
        // NOP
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
