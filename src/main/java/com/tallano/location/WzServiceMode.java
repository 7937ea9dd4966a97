package com.tallano.location;

/**
 * Values for WzLocationClientOption.setServiceMode.
 */
public final class WzServiceMode {
    /**
     * Locations with geofence detection; the client forwards fence events only in this mode.
     */
    public static final int SERVICE_MODE_GEOFENCE = 2;
}
