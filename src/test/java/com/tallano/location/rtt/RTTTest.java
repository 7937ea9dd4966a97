package com.tallano.location.rtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.net.MacAddress;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.WifiRttManager;

import com.wz.wifi.provider.WifiProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowRangingResult;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class RTTTest {
    private static final String[] MACS = {"02:1a:11:08:00:01", "02:1a:11:08:00:02", "02:1a:11:08:00:03", "02:1a:11:08:00:04"};
    private static final double[][] AP_LAT_LON = {{39.980000, 116.310000}, {39.980000, 116.310234}, {39.980180, 116.310234}, {39.980180, 116.310000}};
    private static final double AP_HEIGHT = 2.5;

    @After
    public void tearDown() {
        RTT.getInstance().stopRttLocation();
        RxJavaPlugins.reset();
    }

    /** Great-circle distance in metres, independent of the locator's local plane. */
    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    @Test
    public void fourRangedAccessPointsGiveThePosition() throws Exception {
        TestScheduler ticks = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiProvider.getInstance().init(context);
        // As before the first scan broadcast (another test may have delivered one in this
        // sandbox): provide() is null, so the first tick fails and the chain must restart.
        Field scanResults = WifiProvider.class.getDeclaredField("scanResults");
        scanResults.setAccessible(true);
        scanResults.set(WifiProvider.getInstance(), null);

        RTT rtt = RTT.getInstance();
        rtt.initWifiRttManager(context);
        List<RTTResult> fixes = new ArrayList<>();
        rtt.setLocationListener(new RTT.onRttLocationListener() {
            @Override
            public void onRttLocation(RTTResult rttResult) {
                fixes.add(rttResult);
            }

            @Override
            public void onRttLocationErr(RTTException e) {
                fail(e.getMessage());
            }
        });
        rtt.setSrcFileAsync(rtt::setupSrcDataMap);
        ShadowLooper.idleMainLooper();
        rtt.setCurrentFloor("F8");
        rtt.startRttLocation();
        ticks.advanceTimeBy(200, TimeUnit.MILLISECONDS);

        // Scans now find the four responders; the retried chain must pick them up.
        List<ScanResult> scans = new ArrayList<>();
        for (String mac : MACS) scans.add(ShadowScanResult.newInstance("rtt", mac, "[ESS]", -50, 5180, true));
        Shadows.shadowOf(wifi).setScanResults(scans);
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        double targetLat = 39.980054;
        double targetLon = 116.310094;
        List<RangingResult> ranging = new ArrayList<>();
        for (int i = 0; i < MACS.length; i++) {
            double horizontal = haversine(targetLat, targetLon, AP_LAT_LON[i][0], AP_LAT_LON[i][1]);
            int slantMm = (int) Math.round(Math.hypot(horizontal, AP_HEIGHT) * 1000);
            ranging.add(new ShadowRangingResult.Builder(RangingResult.STATUS_SUCCESS, MacAddress.fromString(MACS[i]), 0L, slantMm).build());
        }
        Shadows.shadowOf((WifiRttManager) context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE)).setRangeResults(ranging);
        // The locator runs at most once every 3 s of wall-clock time since the start.
        Thread.sleep(3100);
        ticks.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();

        assertEquals(1, fixes.size());
        LatLng fix = fixes.get(0).getLatLng();
        assertTrue("off by " + haversine(targetLat, targetLon, fix.lat, fix.lon),
            haversine(targetLat, targetLon, fix.lat, fix.lon) < 0.05);
        assertTrue(fixes.get(0).getDistanceError() < 0.05);
    }
}
