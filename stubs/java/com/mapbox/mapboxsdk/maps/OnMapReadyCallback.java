// Stand-in for the Mapbox Maps SDK 6.x OnMapReadyCallback (the renderer is not rebuilt).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
