// Stand-in for the AMap 3D map SDK Polygon (the renderer is not rebuilt): a polygon kept on the AMap that added it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final PolygonOptions options;
    private final List<Object> overlays;

    public Polygon(PolygonOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void remove() {
        overlays.remove(this);
    }
}
