package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFence;

/**
 * A geofence as the app sees it; the shape lives in the subclasses. Name, active hours and
 * creation time are kept in the wrapped GeoFence, which is what travels to the service.
 */
public abstract class WzGeoFence {

    GeoFence geoFence;

    public WzGeoFence() {
        geoFence = new GeoFence();
    }

    abstract Bundle getBundle();

    public String getFenceId() {
        return geoFence.id;
    }

    public String getName() {
        return geoFence.name;
    }

    public void setName(String name) {
        geoFence.name = name;
    }

    /**
     * Each entry is an hour range "start-end", for example "8-18"; outside them the fence reports
     * no events.
     */
    public void setActiveTime(String[] activeTime) {
        geoFence.activeTime = activeTime;
    }

    public long getCreateTime() {
        return geoFence.createTime;
    }

    public void setCreateTime(long createTime) {
        geoFence.createTime = createTime;
    }
}
