package com.tallano.location.toolkit.model;

/**
 * Where a fence is kept: on the server, or on the device.
 */
public enum GeoFenceTag {
    ONLINE,
    OFFLINE
}
