/*
 * Drops a point closer than 3 getDistance units to the previous one, but only while the
 * battery-saving manager reports inactive.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.demo.utils.LatLngCalUtil;
import com.tallano.mapsupport.utils.LatLng;

public class TruncateNearbyHandler implements LatLngHandler {
    private LatLng lastLatLng;

    @Override
    public LatLng handle(LatLng latlng) {
        // While active, every point passes. While inactive, steady 2-unit steps are each dropped,
        // because the reference still advances to each dropped point.
        if (lastLatLng != null && latlng != null && !isActive()) {
            double distance = LatLngCalUtil.getDistance(latlng.lat, latlng.lon, lastLatLng.lat, lastLatLng.lon);
            if (distance < 3) {
                lastLatLng = latlng;
                return null;
            }
        }
        // A null input also sets the reference to null, so the next point always passes.
        lastLatLng = latlng;
        return latlng;
    }

    private boolean isActive() {
        return BatterySavingManagerAccImp.getInstance().isActive();
    }
}
