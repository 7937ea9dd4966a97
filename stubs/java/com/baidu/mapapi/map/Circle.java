// Stand-in for the Baidu Map SDK Circle (the renderer is not rebuilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    private final LatLng center;
    private final int fillColor;
    private final int radius;

    Circle(LatLng center, int fillColor, int radius) {
        this.center = center;
        this.fillColor = fillColor;
        this.radius = radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getRadius() {
        return radius;
    }
}
