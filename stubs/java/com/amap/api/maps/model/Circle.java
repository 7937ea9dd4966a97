// Stand-in for the AMap 3D map SDK Circle (the renderer is not rebuilt): a circle kept on the AMap that added it.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final CircleOptions options;
    private final List<Object> overlays;

    public Circle(CircleOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void remove() {
        overlays.remove(this);
    }
}
