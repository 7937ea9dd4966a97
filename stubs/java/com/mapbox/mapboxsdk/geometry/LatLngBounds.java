// Stand-in for the Mapbox Maps SDK 6.x LatLngBounds (the renderer is not rebuilt): a north/east/south/west box.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    private LatLngBounds(double latitudeNorth, double longitudeEast, double latitudeSouth, double longitudeWest) {
        this.latitudeNorth = latitudeNorth;
        this.longitudeEast = longitudeEast;
        this.latitudeSouth = latitudeSouth;
        this.longitudeWest = longitudeWest;
    }

    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public static LatLngBounds world() {
        return new LatLngBounds(90, 180, -90, -180);
    }

    /**
     * The nearest point inside the box.
     */
    public LatLng clamp(LatLng latLng) {
        return new LatLng(Math.max(latitudeSouth, Math.min(latitudeNorth, latLng.getLatitude())),
                Math.max(longitudeWest, Math.min(longitudeEast, latLng.getLongitude())));
    }
}
