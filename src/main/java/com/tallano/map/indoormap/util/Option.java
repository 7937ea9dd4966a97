package com.tallano.map.indoormap.util;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.map.indoormap.WzIndoorMapMode;

/**
 * Settings of one indoor map engine, read by its workers, loaders and layers.
 */
public class Option {
    public WzIndoorMapMode currentMode = WzIndoorMapMode.COLOR;
    public boolean isIndoorMapTextShow;
    public LatLng originLatlng;
    public LatLng staticLatLng;
    public double rangeBuffer = 0;
    public double scopeBuffer = 0.002;
    public String backgroundLayerId;
    public String defaultFloor = "F1";
    public String staticFloor;
    public String staticBuilding;
    /**
     * Active mode detects buildings from the camera; static mode shows staticBuilding/staticFloor.
     */
    public boolean isActiveMode = true;
    public boolean saveMapToSDCard = false;
    /**
     * Set at init to the "wzmap" directory that holds the floor files.
     */
    public String cacheDir;
    public String lineColor = "#9E9E9E";
}
