// Stand-in for the Baidu Map SDK MapStatusUpdate (the renderer is not rebuilt): turns the map status into a new one.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
