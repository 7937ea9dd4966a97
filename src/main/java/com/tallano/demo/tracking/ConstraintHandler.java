/*
 * Checks each point against the previous raw point through LatLngCalUtil.constraint and returns
 * the constrained result when there is one.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.utils.LatLngCalUtil;
import com.tallano.mapsupport.utils.LatLng;

public class ConstraintHandler implements LatLngHandler {
    private LatLng lastLatlng;


    @Override
    public LatLng handle(LatLng latLng) {
        // The first point only seeds the reference and passes through unchanged.
        if (lastLatlng == null) {
            lastLatlng = latLng;
            return latLng;
        }
        LatLng validLatLng = LatLngCalUtil.constraint(lastLatlng.lat, lastLatlng.lon, latLng.lat, latLng.lon);
        // On a null result the raw point is returned and lastLatlng is not updated, so the next
        // point is still compared with the older reference.
        if (validLatLng == null) {
            return latLng;
        }
        // The raw point becomes the reference, not the constrained one.
        lastLatlng = latLng;
        return validLatLng;
    }
}
