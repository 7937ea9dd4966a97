package com.tallano.mapsupport.utils;

/**
 * An engine-neutral point: latitude and longitude in degrees.
 */
public class LatLng {
    public double lat;
    public double lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
