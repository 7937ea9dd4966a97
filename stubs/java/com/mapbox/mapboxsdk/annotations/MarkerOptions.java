// Stand-in for the Mapbox Maps SDK 6.x MarkerOptions (the renderer is not rebuilt).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {
    LatLng position;
    Icon icon;
    String snippet;

    public MarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
