package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In the ACME office the screen detector, started with the app, and the office scene, started
 * by its switch, post their notifications; a tap opens the login screen or, signed in, the home map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class PingPingTongScenceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    private final MyApp app = MyApp.getAppContext();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The newest notification with this title, or null. */
    private Notification posted(String title) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (title.equals(all.get(i).extras.getString(Notification.EXTRA_TITLE))) return all.get(i);
        }
        return null;
    }

    /** The screen a tap on the notification opens, opened. */
    private static Activity tapped(Notification notification) throws ClassNotFoundException {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    @Test
    public void screenNearbyAndOfficeWifiPostNotificationsThatOpenLoginOrHome() throws Exception {
        // The ACME tower's 8th floor, its office networks strong.
        List<ScanResult> results = new ArrayList<>();
        String[] ssids = {"ACME Office", "ACME Office 5G", "ACME Office", "ACME Office 5G"};
        for (int i = 0; i < 4; i++) {
            ScanResult r = new ScanResult();
            r.BSSID = "02:1a:11:08:00:0" + (i + 1);
            r.SSID = ssids[i];
            r.level = -50;
            r.frequency = 2412;
            r.capabilities = "[WPA2-PSK-CCMP][ESS]";
            results.add(r);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The screen detector's demo switch (nothing in the app sets it).
        SharedPreferencesUtils.setIsScreenOn(true);

        await(() -> posted("检测到屏幕") != null);
        assertEquals("ACME大厦,F8,801会议室屏幕", posted("检测到屏幕").extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LoginActivity.class, tapped(posted("检测到屏幕")).getClass());

        // Signed in, the scene switch on: the office is entered.
        signIn("demo-access-key", "app-demo");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertFalse(app.globalInfo.isScenceDemoOn());
        tap(me.switchScenes);
        await(() -> posted("示例公司") != null);
        assertEquals("进入", posted("示例公司").extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeMapActivity.class, tapped(posted("示例公司")).getClass());
        tap(me.switchScenes);
        app.getAppComponent().getPPT().stop();
    }
}
