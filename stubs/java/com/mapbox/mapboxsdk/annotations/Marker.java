// Stand-in for the Mapbox Maps SDK 6.x Marker (the renderer is not rebuilt): a pin kept by the MapboxMap that added it.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class Marker {
    private LatLng position;
    private Icon icon;
    private String snippet;
    private MapboxMap mapboxMap;

    public Marker(MarkerOptions options, MapboxMap mapboxMap) {
        setPosition(options.position);
        this.icon = options.icon;
        this.snippet = options.snippet;
        this.mapboxMap = mapboxMap;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Also the "position" property that ObjectAnimator drives; the value is copied, since an evaluator
     * may hand the same instance on every frame.
     */
    public void setPosition(LatLng position) {
        this.position = position == null ? null : new LatLng(position);
    }

    public Icon getIcon() {
        return icon;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void remove() {
        if (mapboxMap != null) {
            mapboxMap.removeMarker(this);
            mapboxMap = null;
        }
    }
}
