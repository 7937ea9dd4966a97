// Stand-in for the Mapbox Maps SDK 6.x CameraUpdate (the renderer is not rebuilt): turns the map's camera into a new one.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
