package com.wz.wifi.provider;

/**
 * Listing of possible WiFi states.
 */
public enum WifiState {

    /**
     * WiFi adapter is not enabled.
     */
    DISABLED,

    /**
     * WiFi adapter is in transition to becoming disabled.
     */
    DISABLING,

    /**
     * WiFi adapter is enabled.
     */
    ENABLED,

    /**
     * WiFi adapter is in transition to becoming enabled.
     */
    ENABLING,

    /**
     * WiFi adapter state is unknown.
     */
    UNKNOWN
}
