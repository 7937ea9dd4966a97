/*
 * Runs a WifiProvider under Robolectric. Three fake scan results are planted in the shadow
 * WifiManager, then the scan-results broadcast is sent and the main looper drained. The test then
 * checks two lists: the raw list from provide(), which keeps all three results, and the list from
 * convertToWifiScanList, which keeps two and splits capability strings into key/value pairs.
 */
package com.wz.wifi.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WifiProviderTest {

    /**
     * Fills a ScanResult through its public fields; frequency is 2412 MHz (2.4 GHz channel 1) for
     * every entry.
     */
    static ScanResult scan(String bssid, String ssid, int level, String capabilities) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = ssid;
        r.level = level;
        r.frequency = 2412;
        r.capabilities = capabilities;
        return r;
    }

    @Test
    public void scanBroadcastIsProvidedAndConverted() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = Arrays.asList(
                scan("aa:bb:cc:00:00:01", "Office", -50, "[WPA2-PSK-CCMP][ESS]"),
                scan("aa:bb:cc:00:00:02", "AdHoc", -60, "[IBSS]"),
                scan("aa:bb:cc:00:00:03", "Open", -70, ""));
        // Set before init and the broadcast, so anything the provider reads from WifiManager
        // afterwards is these three entries.
        Shadows.shadowOf(wifi).setScanResults(results);

        WifiProvider provider = WifiProvider.getInstance();
        provider.init(context);
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The broadcast is queued on the main looper; idling it lets a receiver registered by init
        // run before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(3, provider.provide().size());
        Vector<com.wz.wifi.provider.WifiNetwork> list = WifiProvider.convertToWifiScanList(provider.provide());
        // Two of the three survive. The checks below find Office first and Open second, so the
        // [IBSS] entry is the one dropped.
        assertEquals(2, list.size());
        DefaultWifiNetwork office = (DefaultWifiNetwork) list.get(0);
        assertEquals("aa:bb:cc:00:00:01", office.getMACAddress());
        assertEquals(WifiConstants.CAPABILITIES_AUTHENTICATION_WPA2_PSK, office.getCapabilities().get(0).getValue());
        assertEquals(WifiConstants.CAPABILITIES_CIPHER_CCMP, office.getCapabilities().get(1).getValue());
        // An empty capabilities string still yields an authentication pair, valued as open.
        Pair open = ((DefaultWifiNetwork) list.get(1)).getCapabilities().get(0);
        assertEquals(WifiConstants.KEY_AUTHENTICATION, open.getKey());
        assertEquals(WifiConstants.CAPABILITIES_AUTHENTICATION_OPEN, open.getValue());
        provider.stop();
    }
}
