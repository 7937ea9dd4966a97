/*
 * Declares a contract for querying and toggling the WiFi adapter, requesting and cancelling scans,
 * reading the results as WifiNetwork vectors, and receiving them through a WifiScanListener.
 */
package com.wz.wifi.provider;

import java.util.Vector;

/**
 * Simple interface to the android wifi hardware to list visible wifi networks
 */
public interface WifiManager {

    WifiState getWifiState();

    boolean isWifiOn();

    boolean enableWifi(boolean enable);

    void register();

    void deregister();

    void setWifiChangeListener(WifiScanListener wifiChangeListener);

    boolean requestWifiScan();

    boolean isWifiScanning();

    Vector getWifiScanList();

    Vector<WifiNetwork> getWifiNetworks();

    void cancelWifiScan();

    long getWifiScanTimestamp();

    long getLastScannedTime();

    String getConnectingWifiMacAddress();

    boolean isScanResultValid(long timeSinceLastScan);
}
