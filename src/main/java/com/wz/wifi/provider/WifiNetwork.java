package com.wz.wifi.provider;

import java.util.Vector;

/**
 * Interface for defining a visible WiFi Network
 */
public interface WifiNetwork {

    String getMACAddress();

    int getSignalStrength();

    /**
     * Raw Vector; DefaultWifiNetwork holds Pair entries here, or null.
     */
    Vector getCapabilities();

    long getTimestamp();

    String getSSID();

    int getFrequency();

}
