package com.tallano.location;

/**
 * What a geofence event reports: the fence was created or could not be, or the device entered,
 * left or stays in it.
 */
public enum WzGeoFenceEventType {
    CREATED,
    CREATE_ERR,
    ENTER,
    OUT,
    STAY
}
