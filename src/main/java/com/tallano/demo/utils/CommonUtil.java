/*
 * Reads device state from system services: whether a network is available, whether Wi-Fi is
 * switched on, and whether the GPS provider is enabled.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class CommonUtil {

    /**
     * Only a missing or unavailable active network gives false. A null context or any exception
     * gives true.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = null;
                if (mConnectivityManager != null) {
                    mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                }
                if (mNetworkInfo == null || !mNetworkInfo.isAvailable()) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public static boolean checkIsWifiOn(Context context) {
        // The WifiManager is taken from the application context. A null context throws here rather
        // than returning false.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone still gives false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
