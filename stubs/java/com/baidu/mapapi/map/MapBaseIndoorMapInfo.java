// Stand-in for the Baidu Map SDK MapBaseIndoorMapInfo (the renderer is not rebuilt; no indoor map is ever entered).
package com.baidu.mapapi.map;

import java.util.ArrayList;

public final class MapBaseIndoorMapInfo {
    private final String id;
    private final ArrayList<String> floors;

    public MapBaseIndoorMapInfo(String id, ArrayList<String> floors) {
        this.id = id;
        this.floors = floors;
    }

    public String getID() {
        return id;
    }

    public ArrayList<String> getFloors() {
        return floors;
    }
}
