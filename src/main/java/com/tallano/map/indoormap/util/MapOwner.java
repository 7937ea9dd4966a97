package com.tallano.map.indoormap.util;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.lang.ref.WeakReference;

/**
 * Holds the map weakly, so a worker does not keep a destroyed map alive.
 */
public class MapOwner {
    protected WeakReference<MapboxMap> mapboxMap;

    public MapOwner(MapboxMap mapboxMap) {
        this.mapboxMap = new WeakReference<>(mapboxMap);
    }

    /**
     * True once the map is gone.
     */
    protected boolean checkNull() {
        return mapboxMap == null || mapboxMap.get() == null;
    }
}
