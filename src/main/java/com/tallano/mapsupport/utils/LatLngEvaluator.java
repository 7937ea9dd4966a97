/*
 * Linearly interpolates latitude and longitude separately for Android value animators.
 */
package com.tallano.mapsupport.utils;

import android.animation.TypeEvaluator;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LatLngEvaluator implements TypeEvaluator<LatLng> {

    /**
     * One instance is returned by every call, so each result is overwritten by the next.
     */
    private LatLng latLng = new LatLng();
    @Override
    public LatLng evaluate(float v, LatLng startValue, LatLng endValue) {
        latLng.setLatitude(startValue.getLatitude() + (endValue.getLatitude() - startValue.getLatitude())*v);
        latLng.setLongitude(startValue.getLongitude() + (endValue.getLongitude() - startValue.getLongitude())*v);
        return latLng;
    }
}
