package com.tallano.mapsupport.utils;

import java.util.List;

public class FloorUtil {
    /**
     * Index of the floor called name in floors, or -1 when it is absent or name is null.
     */
    public static int tryFindFloor(List<String> floors, String name) {
        if (floors == null || name == null) {
            return -1;
        }
        return floors.indexOf(name);
    }
}
