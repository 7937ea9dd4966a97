/*
 * Returns null for a point that exactly equals the previous one; otherwise it records the new
 * point and passes it through.
 */
package com.tallano.demo.tracking;

import com.tallano.mapsupport.utils.LatLng;

public class TruncateDuplicationHandler implements LatLngHandler {
    /**
     * Both fields start at 0.0, so a first point at exactly (0, 0) also returns null.
     */
    private double lastLat;
    private double lastLon;

    @Override
    public LatLng handle(LatLng latLng) {
        if (latLng.lat == lastLat && latLng.lon == lastLon) {
            return null;
        } else {
            lastLat = latLng.lat;
            lastLon = latLng.lon;
            return latLng;
        }
    }
}
