// Stand-in for the Baidu Map SDK MapStatusUpdateFactory (the renderer is not rebuilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate(s -> new MapStatus.Builder(s).zoom(s.zoom + amount).build());
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(s -> status);
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate(s -> new MapStatus.Builder(s).target(latLng).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate(s -> new MapStatus.Builder(s).target(latLng).zoom(zoom).build());
    }
}
