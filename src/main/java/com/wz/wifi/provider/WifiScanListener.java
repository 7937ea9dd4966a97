package com.wz.wifi.provider;

import java.util.Vector;

/**
 * Interface representing a listener for an incoming wifi scan.
 */
public interface WifiScanListener {

    void onWifiScanComplete(Vector<WifiNetwork> networks);
}
