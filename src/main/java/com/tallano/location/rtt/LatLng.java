package com.tallano.location.rtt;

/**
 * A WGS-style latitude/longitude pair in degrees, as src.json gives the access point points.
 */
public class LatLng {
    public double lat;
    public double lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "LatLng{lat=" + lat + ", lon=" + lon + "}";
    }
}
