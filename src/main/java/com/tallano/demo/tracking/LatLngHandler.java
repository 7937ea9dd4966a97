package com.tallano.demo.tracking;

import com.tallano.mapsupport.utils.LatLng;

/**
 * One step of the coordinate pipeline: it takes a point and returns the same point, a replacement,
 * or null.
 */
public interface LatLngHandler {
    LatLng handle(LatLng latLng);
}
