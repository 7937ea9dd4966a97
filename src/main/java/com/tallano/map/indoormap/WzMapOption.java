/*
 * Holds one Option object and exposes its fields through paired getters and setters that read or
 * write those fields directly, with no checks and no copying. Values set here are the same ones
 * the detection and display workers read from Option, such as the range and scope buffers, the
 * static building, floor and position, and the display mode.
 */
package com.tallano.map.indoormap;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.map.indoormap.util.Option;

public final class WzMapOption {

    /**
     * Package-visible, so code in the same package can reach this Option directly, not only
     * through the accessors.
     */
    Option option = new Option();

    public void setMapMode(WzIndoorMapMode mode) {
        this.option.currentMode = mode;
    }

    public WzIndoorMapMode getMapMode(WzIndoorMapMode mode) {
        return this.option.currentMode;
    }

    public boolean isIndoorMapTextShow() {
        return option.isIndoorMapTextShow;
    }

    public void setIndoorMapTextShow(boolean isIndoorMapTextShow) {
        option.isIndoorMapTextShow = isIndoorMapTextShow;
    }

    public LatLng getOriginLocation() {
        return option.originLatlng;
    }

    public void setOriginLocation(LatLng latLng) {
        option.originLatlng = latLng;
    }

    /**
     * Distance added around each building's bounds when deciding which building has focus;
     * LatlngDetectWorker copies it from Option when startDetect runs.
     */
    public double getRangeBuffer() {
        return option.rangeBuffer;
    }

    public void setRangeBuffer(double rangeBuffer) {
        option.rangeBuffer = rangeBuffer;
    }

    public void setBackgroundLayerId(String layerId) {
        option.backgroundLayerId = layerId;
    }

    public String getBackgroundLayerId() {
        return option.backgroundLayerId;
    }

    /**
     * Larger distance around building bounds that decides which buildings get queued for display;
     * also copied when startDetect runs.
     */
    public void setScopeBuffer(double scopeBuffer) {
        option.scopeBuffer = scopeBuffer;
    }

    public double getScopeBuffer() {
        return option.scopeBuffer;
    }

    public void setDefaultFloor(String defaultFloor) {
        option.defaultFloor = defaultFloor;
    }

    public String getDefaultFloor() {
        return option.defaultFloor;
    }

    /**
     * The static building, floor and position are what StaticShow reads to choose and centre the
     * single map it draws.
     */
    public String getStaticFloor() {
        return option.staticFloor;
    }

    public void setStaticFloor(String staticFloor) {
        option.staticFloor = staticFloor;
    }

    public String getStaticBuildingId() {
        return option.staticBuilding;
    }

    public void setStaticBuildingId(String staticBuilding) {
        option.staticBuilding = staticBuilding;
    }

    public LatLng getStaticLatLng() {
        return option.staticLatLng;
    }

    public void setStaticLatLng(LatLng staticLatlng) {
        option.staticLatLng = staticLatlng;
    }

    public boolean isActiveMode() {
        return option.isActiveMode;
    }

    public void setActiveMode(boolean activeMode) {
        option.isActiveMode = activeMode;
    }

}
