/*
 * Robolectric tests of HomeFragment inside MainActivity, each signing in through HomeScreens,
 * setting a Wi-Fi scan and waiting for what the server sends back. openHome builds MainActivity
 * and finds the home fragment among its fragments; tearDown destroys the activity and resets the
 * static Constants.IS_AMAP_ON flag, so one test's compare mode does not reach the next. The tests
 * cover the live fix with its texts, pin and floor list, the Wi-Fi-off tips bar, a refused key,
 * the heat map and layer picker, learn mode, the hidden device-info dialog with the update check,
 * and compare mode.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.mapboxMap;
import static com.tallano.demo.ui.HomeScreens.scan;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.server;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.tap;
import static com.tallano.demo.ui.HomeScreens.text;
import static com.tallano.demo.ui.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.tallano.demo.R;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.fragment.HomeFragment;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.toolkit.utils.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab, signed in with the demo app, its location coming from the device's Wi-Fi through
 * the SDK service and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class HomeFragmentTest {
    /**
     * Set by openHome; stays null if a test fails before opening, which tearDown checks.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @After
    public void tearDown() {
        // Static flag shared by all tests; only compareModeShowsASecondPinFromTheAEngine sets it
        // to true.
        Constants.IS_AMAP_ON = false;
        if (main != null) main.pause().stop().destroy();
    }

    private HomeFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Fragments are searched by type, so the home tab is found whatever its position.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void liveLocationShowsPinAddressPlaceFloorsAndNearby_tipsBarOpensSettings() throws Exception {
        signIn("demo-access-key", "app-demo");
        scanT2F1();
        HomeFragment home = openHome();
        View view = home.getView();
        // Polls until the place text is filled, which happens once the fix and its lookup reach
        // the view.
        await(() -> text(view, R.id.tv_location_place).length() > 0);
        assertEquals("值机岛A（虹桥T2航站楼）", text(view, R.id.tv_location_place));
        assertEquals("上海市闵行区申达一路虹桥T2航站楼F1值机岛A（虹桥T2航站楼）", text(view, R.id.tv_detail_address));
        assertTrue(texts(view.findViewById(R.id.rv_near)).startsWith("虹桥T2航站楼"));
        assertTrue(texts(view.findViewById(R.id.rv_near)).contains("云端咖啡 /  餐饮"));

        MapboxMap map = mapboxMap(home.mv);
        Marker pin = map.getMarkers().get(0);
        // Tolerance 1e-3 degree, roughly 110 m of latitude.
        assertEquals(31.195, pin.getPosition().getLatitude(), 1e-3);
        assertEquals(121.3212, pin.getPosition().getLongitude(), 1e-3);
        // The pin layer must be visible as well as the marker placed.
        assertEquals("visible", map.getLayer("WZ_SDK_PIN_ID").getVisibility().getValue());
        ListView floors = view.findViewById(R.id.lv_floors);
        // The floor list fills later than the place text, so it is awaited; three floors come
        // back, with F1 at index 1.
        await(() -> floors.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, floors.getVisibility());
        assertEquals("F1", floors.getAdapter().getItem(1));
        assertEquals(View.GONE, view.findViewById(R.id.ll_tips).getVisibility());

        // Wi-Fi turned off: back on the screen, the tips bar says so and opens the Wi-Fi settings.
        ((WifiManager) MyApp.getAppContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The tips text is checked right after resume, without waiting for a new fix.
        main.pause().resume();
        assertEquals("当前Wi-Fi未开启，请前往打开您的Wi-Fi", text(view, R.id.tv_tips));
        tap(view.findViewById(R.id.ll_tips));
        // The tips bar starts the Wi-Fi settings action, which Robolectric records rather than
        // opens.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void relocatingWithAKeyTheServerRefusesToastsNoPermission() throws Exception {
        // The server refuses this key: the relocation ends in the no-permission toast and no fix
        // is stored.
        signIn("revoked-access-key", "app-demo");
        scanT2F1();
        HomeFragment home = openHome();
        tap(home.getView().findViewById(R.id.bt_location));
        await(() -> "无访问权限".equals(lastToast()));
        assertNull(MyApp.getAppContext().getLastWzLocation());
    }

    @Test
    public void heatMap_thenPickerTurnsOnDangerSitesAndChangesTheStyle() throws Exception {
        signIn("demo-access-key", "app-demo");
        // Turned on before the home tab opens, so the first fix on the ready map brings the heat
        // map.
        MyApp.getAppContext().globalInfo.setHeatMapOn(true);
        // A single access point at -45 dBm is the whole scan here.
        scan("02:54:32:10:01:03", -45);
        HomeFragment home = openHome();
        View view = home.getView();
        MapboxMap map = mapboxMap(home.mv);
        // The first location on the ready map brings the heat map around it.
        await(() -> map.getLayer("earthquakes-heat") != null);
        // Exactly one heat-map request has been made by the time the layer exists.
        assertEquals(1, server.requestCount("/openapi/v1/heatmap/locations"));
        await(() -> MyApp.getAppContext().getLastWzLocation() != null);

        // The layer button opens the picker; the danger layer is turned on, then a style picked.
        tap(view.findViewById(R.id.bt_layer));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.iv_danger_site).performClick();
        // The danger-site icon changes the setting at once, checked without idling the looper.
        assertTrue(MyApp.getAppContext().globalInfo.isLayerTypeOn("SP_DANGER_SITE_LAYER"));
        // The second tap on the layer button shows the dialog already held in picker, which is
        // reused below.
        tap(view.findViewById(R.id.bt_layer));
        GridView styles = picker.findViewById(R.id.catGridView);
        // Position 1 of the style grid, clicked with id 1, selects LIGHT_BLUE.
        styles.performItemClick(styles.getChildAt(1), 1, 1);
        assertEquals(MapStyleEnum.LIGHT_BLUE, MyApp.getAppContext().globalInfo.getCurMapStyle());

        // The new style loads, the map is ready again and the next fix brings the danger sites.
        await(() -> map.getLayer("DANGER_POLYGON_GEO_SOURCE_ID") != null);
        assertEquals("asset://light_blue_style.json", map.getStyleUrl());
        // The toast contains a number, so only its pattern is matched; the toast itself is the
        // failure message.
        assertTrue(lastToast(), lastToast().matches("附近 \\d+ 米内有水域，请谨慎前往，避免溺水"));

        // Turned off, the danger sites leave the map.
        tap(view.findViewById(R.id.bt_layer));
        picker.findViewById(R.id.iv_danger_site).performClick();
        // No wait: turning the layer off removes it from the map at once.
        assertNull(map.getLayer("DANGER_POLYGON_GEO_SOURCE_ID"));
    }

    @Test
    public void learnModePicksAPointAndUploadsTheScan() throws Exception {
        signIn("demo-access-key", "app-demo");
        // Learn mode is a stored preference, set before the home tab opens.
        SharedPreferencesUtils.setLearMode(true);
        scanT2F1();
        HomeFragment home = openHome();
        View view = home.getView();
        MapboxMap map = mapboxMap(home.mv);
        // Waits until the camera sits on the first fix, within 0.001 degree of latitude.
        await(() -> Math.abs(map.getCameraPosition().target.getLatitude() - 31.195) < 0.001);

        // Without a picked point the upload is refused.
        tap(view.findViewById(R.id.bt_edit));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_center_point).getVisibility());
        tap(view.findViewById(R.id.tv_confirm));
        // Confirming opens a dialog whose own confirm button starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // No point has been picked yet, so the upload is refused with this toast.
        assertEquals("学习失败 / 请先选择位置", lastToast());

        // A drag of the map picks its new centre, which is looked up and then uploaded with the scan.
        drag(home.mv);
        await(() -> text(view, R.id.et_address).startsWith("上海市闵行区"));
        // Count taken just before the upload; exactly one more mark must reach the server.
        int marks = server.markCount();
        tap(view.findViewById(R.id.tv_confirm));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "学习成功 / 点击定位按钮演示定位".equals(lastToast()));
        assertEquals(marks + 1, server.markCount());
    }

    private static void drag(View mapView) {
        long t = SystemClock.uptimeMillis();
        // All four events share down time t; MOVE and UP come at 50 ms steps, 40 px apart each
        // way, ending 80 px off centre.
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + 80, y + 80, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + 80, y + 80, 0));
    }

    @Test
    public void fiveQuickTapsShowDeviceInfo_andTheUpdateCheckOffersTheNewBuild() throws Exception {
        signIn("demo-access-key", "app-demo");
        // Earlier tests may already have hit the check, so the count is taken before the home tab
        // opens.
        int checks = server.requestCount("/pgyer/check");
        HomeFragment home = openHome();
        // The update dialog appears asynchronously after opening; it must offer build 3.5.0.
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检测到新版本：3.5.0"));
        assertEquals(checks + 1, server.requestCount("/pgyer/check"));
        // Dismissed so the device-info dialog is the latest dialog afterwards.
        ShadowDialog.getLatestDialog().dismiss();

        View panel = home.getView().findViewById(R.id.ll_location_view);
        // Five taps in a row on the location panel open the device-info dialog.
        for (int i = 0; i < 5; i++) {
            tap(panel);
        }
        String info = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The info must show this device's id and the signed-in key.
        assertTrue(info, info.contains("assetId=" + MyApp.getAppContext().deviceId));
        assertTrue(info, info.contains("wayz key=demo-access-key"));
    }

    @Test
    public void compareModeShowsASecondPinFromTheAEngine() throws Exception {
        signIn("demo-access-key", "app-demo");
        // Compare mode is set through the stored setting and the static flag, which tearDown
        // resets.
        SharedPreferencesUtils.setACompareMode(true);
        Constants.IS_AMAP_ON = true;
        scanT2F1();
        HomeFragment home = openHome();
        MapboxMap map = mapboxMap(home.mv);
        // Waits for two markers, one per location engine.
        await(() -> map.getMarkers().size() == 2);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_compare).getVisibility());
        assertTrue(texts(home.getView().findViewById(R.id.ll_compare)).startsWith("WZ fix / AMap fix"));
        assertNotNull(map.getLayer("A_SDK_PIN_ID"));
        // Both pins must lie within 1e-3 degree of the same latitude.
        for (Marker marker : map.getMarkers()) {
            assertEquals(31.195, marker.getPosition().getLatitude(), 1e-3);
        }
    }
}
