package com.tallano.demo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.tallano.demo.bean.AccessInfo;
import com.tallano.demo.bean.AccessKeyInfo;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LoginEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.MapsInitializer;
import com.tallano.location.WzLocation;
import com.tallano.location.WzService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * What the home-screen tests share: the stand-in server, an app whose SDK service is bound (the
 * location runs the real way: Wi-Fi scan, WzService, server, client, MyApp, screen), a signed-in
 * user, scans, the Mapbox stand-in's map, toasts, and waiting on the main looper.
 */
final class HomeScreens {
    static StandInServer server;

    private HomeScreens() {
    }

    static void startServer() throws Exception {
        hearing = false;
        server = StandInServer.start(0);
        System.setProperty("tallano.server", server.url());
    }

    static void stopServer() {
        System.clearProperty("tallano.server");
        server.stop();
    }

    /**
     * MyApp with WzService's binder known before MyApp's client binds to it, location permission
     * and privacy consent given; at the end of a test its client, subscription and sticky fixes go,
     * as they would with the process.
     */
    public static class BoundApp extends MyApp {
        private WzService service;

        @Override
        public void onCreate() {
            hearing = false;
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
            MapsInitializer.updatePrivacyAgree(this, true);
            // The device hears nothing until a test says otherwise.
            shadowOf((WifiManager) getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
            service = Robolectric.setupService(WzService.class);
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, WzService.class),
                    service.onBind(new Intent(this, WzService.class)));
            super.onCreate();
            // The binding answers at once, as on a device (the client waits for it only 10 s).
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        public void onTerminate() {
            client.stopLocation();
            client.onDestroy();
            service.onDestroy();
            try { // the Wi-Fi provider is a process-wide singleton: end its scan timer with this app
                java.lang.reflect.Field scans = com.wz.wifi.provider.WifiProvider.class.getDeclaredField("disposable");
                scans.setAccessible(true);
                ((io.reactivex.disposables.CompositeDisposable) scans.get(provider)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
            super.onTerminate();
        }
    }

    /** Signed in as LoginActivity and MyAppManageActivity leave it: the user stored, the app chosen and saved. */
    static void signIn(String accessKey, String appId) {
        MyApp app = MyApp.getAppContext();
        UserInfo user = new UserInfo();
        user.userId = "u-demo";
        user.userName = "demo";
        user.token = "token";
        user.tokenTime = System.currentTimeMillis();
        user.accountType = LoginEnum.LDAP.name();
        app.userId = user.userId;
        SharedPreferencesUtils.setUserInfo(app, user);
        AppInfo appInfo = new AppInfo();
        appInfo.id = appId;
        appInfo.accessKeys = new ArrayList<>();
        appInfo.accessKeys.add(new AccessInfo());
        appInfo.accessKeys.get(0).accessKey = new AccessKeyInfo();
        appInfo.accessKeys.get(0).accessKey.value = accessKey;
        appInfo.accessKeys.get(0).accessKey.applicationId = appId;
        app.mCurAppInfo = appInfo;
        SharedPreferencesUtils.setLastApp(app, appInfo);
    }

    /** Whether the device hears access points: their scan results then come again every second while awaiting. */
    private static boolean hearing;

    /** The access points the device hears from now on: MAC, level, MAC, level... */
    static void scan(Object... macAndLevel) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < macAndLevel.length; i += 2) {
            ScanResult r = new ScanResult();
            r.BSSID = (String) macAndLevel[i];
            r.SSID = "T2-Free-WiFi";
            r.level = (Integer) macAndLevel[i + 1];
            r.frequency = 2412;
            r.capabilities = "[WPA2-PSK-CCMP]";
            results.add(r);
        }
        MyApp app = MyApp.getAppContext();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        hearing = true;
        scanResultsAvailable();
    }

    private static void scanResultsAvailable() {
        MyApp.getAppContext().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /** Terminal 2, first floor, at the check-in island. */
    static void scanT2F1() {
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:02", -70);
    }

    /** Runs the main looper, its clock going with the wall clock, until the condition holds (at most 30 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        long nextScan = System.currentTimeMillis() + 1000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (hearing && System.currentTimeMillis() > nextScan) {
                scanResultsAvailable();
                nextScan = System.currentTimeMillis() + 1000;
            }
        }
        WzLocation fix = MyApp.getAppContext() == null ? null : MyApp.getAppContext().getLastWzLocation();
        assertTrue("timed out; last toast: " + lastToast() + "; last fix: "
                + (fix == null ? null : fix.getLatitude() + "," + fix.getLongitude()), condition.call());
    }

    /** Lets this much time pass, the app running. */
    static void pass(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** A tap as the user makes it: after the last one's debounce and double-tap guard have passed. */
    static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Mapbox stand-in's map behind a MapView. */
    static MapboxMap mapboxMap(View mapView) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts of the last toast shown, joined by " / ". */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return texts(toast.getView());
    }

    /** The texts shown inside a view, joined by " / ". */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? " / " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
