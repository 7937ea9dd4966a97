/*
 * Runs periodic WiFi scans and passes their results to the rest of the app. One shared instance
 * registers itself in init for the scan-results broadcast, and start then asks the system to scan
 * every 7000 ms. Each broadcast stores the latest result list, which provide returns, and posts
 * that list on the default EventBus. convertToWifiScanList turns such a list into WifiNetwork
 * objects whose capability pairs come from substrings of each entry's capability text. init must
 * run before start and stop, because both use the manager and context it sets.
 */
package com.wz.wifi.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WifiProvider extends BroadcastReceiver {
    /**
     * Created eagerly; every caller of getInstance shares the same receiver, stored results and
     * subscriptions.
     */
    private static final WifiProvider WIFI_PROVIDER = new WifiProvider();

    private android.net.wifi.WifiManager wifiManager;

    private Context context;

    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Written on each broadcast and read through provide, possibly from another thread; it stays
     * null until the first results arrive.
     */
    private volatile List<ScanResult> scanResults;
    private volatile boolean isRunning;

    /**
     * Registers this receiver on the given context. Because stop unregisters it, a later start
     * only gets results after init runs again.
     */
    public void init(Context appContext){
        this.context  = appContext;
        wifiManager = (android.net.wifi.WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        appContext.registerReceiver(this, filter);
    }

    public static WifiProvider getInstance() {
        return WIFI_PROVIDER;
    }

    public void start() {
        isRunning = true;
        // The first scan fires 7000 ms after start, then every 7000 ms. takeWhile checks isRunning
        // only on a tick; stop also disposes the chain at once.
        disposable.add(Observable.interval(7000, TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> isRunning)
                .map(interval -> wifiManager.startScan()).subscribe());
    }

    public void stop(){
        isRunning = false;
        // clear disposes the interval subscription but leaves the container usable for a later
        // start.
        disposable.clear();
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        Log.e("RTT_INFO", "intentAction: " + intent.getAction());
        if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())){
            // Replaces the stored list as a whole, so provide returns the most recently received
            // scan.
            scanResults = wifiManager.getScanResults();
            Log.e("RTT_INFO", "scanResult size: " + scanResults.size());
            EventBus.getDefault().post(scanResults);
        }
    }


    public List<ScanResult> provide() {
        return scanResults;
    }

    /**
     * Returns an empty vector for null or empty input, and stamps every network with one time
     * taken at entry. For example, capabilities "[WPA2-PSK-CCMP][ESS]" yield the authentication
     * WPA2_PSK and the cipher CCMP; the WPA-PSK check fails because the text reads WPA2-PSK.
     */
    public static Vector<WifiNetwork> convertToWifiScanList(List<ScanResult> results) {
        long now = System.currentTimeMillis();
        Vector<WifiNetwork> retVect = new Vector<WifiNetwork>();
        if (results != null && !results.isEmpty()) {
            for (ScanResult entry : results) {
                // Entries flagged [IBSS] are dropped before any object is built, so the output can
                // be shorter than the input.
                if (entry.capabilities.contains("[IBSS]")) {
                    continue;//Skip ad-hoc networks
                }
                // The timestamp of 0 given here is replaced by now before the network is added.
                DefaultWifiNetwork sl = new DefaultWifiNetwork(entry.BSSID, entry.level, 0, entry.SSID, entry.frequency);
                Vector<Pair> vect = new Vector<Pair>();
                String cap = entry.capabilities;

                // An empty capability string is recorded as a single OPEN authentication pair.
                if (cap.length() == 0) {
                    addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_OPEN);
                    sl.setCapabilities(vect);
                } else {
                    // These checks are independent, so "[WPA-PSK-TKIP+CCMP]" gives three pairs:
                    // WPA_PSK, then CCMP, then TKIP.
                    if (cap.contains("WEP")) {
                        addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_WEP);
                    }
                    if (cap.contains("WPA-EAP")) {
                        addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_WPA_ENTERPRISE);
                    }
                    if (cap.contains("WPA2-EAP")) {
                        addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_WPA2_ENTERPRISE);
                    }
                    if (cap.contains("WPA-PSK")) {
                        addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_WPA_PSK);
                    }
                    if (cap.contains("WPA2-PSK")) {
                        addCapabilityToList(vect, WifiConstants.KEY_AUTHENTICATION, WifiConstants.CAPABILITIES_AUTHENTICATION_WPA2_PSK);
                    }
                    if (cap.contains("CCMP")) {
                        addCapabilityToList(vect, WifiConstants.KEY_CIPHERS, WifiConstants.CAPABILITIES_CIPHER_CCMP);
                    }
                    if (cap.contains("TKIP")) {
                        addCapabilityToList(vect, WifiConstants.KEY_CIPHERS, WifiConstants.CAPABILITIES_CIPHER_TKIP);
                    }
                }
                sl.setCapabilities(vect);
                sl.setTimestamp(now);
                retVect.add(sl);
            }
        }
        return retVect;
    }
    /**
     * Skips a null list; every call here passes a freshly created vector, so each call adds
     * exactly one pair.
     */
    private static void addCapabilityToList(Vector<Pair> list, String key, String value) {
        if (list != null) {
            list.addElement(new DefaultPair(key, value));
        }
    }

}
