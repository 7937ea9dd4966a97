package com.tallano.map.indoormap.model;

/**
 * One cached floor map: building, floor and the path of its file.
 */
public class MapInfo {
    public String buildingId;
    public String floorId;
    public String path;
}
