package com.tallano.demo.tracking;

import com.tallano.mapsupport.utils.LatLng;

/**
 * Identity step that returns each point unchanged, adding a pipeline stage without altering
 * coordinates.
 */
public class NopHandler implements LatLngHandler {
    @Override
    public LatLng handle(LatLng latLng) {
        return latLng;
    }
}
