/*
 * Drives the "me" tab and the screens behind it, with BoundApp as the application and a signed-in
 * user, against the test server. Screens opened through open are kept and destroyed after each
 * test. An Events subscriber registered before each test records the messages of posted Events, so
 * a test can assert which notices a screen sent and in what order. The tests cover registering the
 * device from the me tab and from MeActivity, the settings rows, a private server URL that moves
 * the SDK's posts, and RTT on the home map. In the RTT tests, the access point markers are
 * counted, and ranging results place the RTT pin.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.mapboxMap;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.server;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MacAddress;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LoginEnum;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.fragment.HomeFragment;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.rtt.RTT;
import com.tallano.location.rtt.RttSrcData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRangingResult;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The "me" tab and the screens behind it (device registration, settings, map engine, language, private server,
 * Wi-Fi RTT), signed in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class MeScreensTest {

    /** The messages of the Events posted while a test runs. */
    public static class Events {
        /**
         * Messages are kept in the order their events were posted. A test clears the list itself
         * to look at a later step alone.
         */
        final List<String> messages = new ArrayList<>();

        /**
         * With EventBus's default thread mode, the handler runs on the posting thread, so a
         * message is in the list as soon as post returns.
         */
        @Subscribe
        public void on(Event event) {
            messages.add(event.msg);
        }
    }

    /**
     * JUnit 4 makes a new instance for each test, so each test starts with an empty subscriber and
     * an empty list.
     */
    private final Events events = new Events();
    /**
     * The controllers of the screens this test opened, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Before
    public void listen() {
        // Registered before any screen opens, so events posted while the screens are set up are
        // recorded too.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The screens leave the EventBus, and ButterKnife's click debouncing re-arms, before the next test.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        EventBus.getDefault().unregister(events);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps the view once the previous tap is handled (ButterKnife drops taps until then). */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a tap on the view opened, or null. */
    private static String started(Activity from, int id) {
        tap(from, id);
        // getNextStartedActivity removes the intent it returns. The class name is compared with
        // Class.getName.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The map of the home tab of a newly opened main screen. */
    private MapboxMap homeMap() {
        // Each call opens a new MainActivity and takes its HomeFragment. mapboxMap waits for
        // getMapAsync by idling the main looper.
        for (Fragment fragment : open(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return mapboxMap(((HomeFragment) fragment).mv);
        }
        // No HomeFragment among the fragments fails the test.
        throw new AssertionError("no home tab");
    }

    private static String text(Activity activity, int id) {
        return HomeScreens.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void meTabRowsOpenTheirScreensAndRegisterTheDevice() throws Exception {
        signIn("ldap-default-access-key", "app-ldap-default");
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_me);
        // The name row shows the userName "demo" stored by signIn.
        assertEquals("demo", text(main, R.id.tv_name));

        // Rows and screens are paired by index; each tap must start exactly its screen.
        int[] rows = {R.id.ll_geofence, R.id.ll_private_url, R.id.ll_app_list, R.id.ll_setting};
        Class<?>[] screens = {GeoFenceActivity.class, PrivateUrlSetting.class, MyAppManageActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), started(main, rows[i]));
        }

        View board = main.findViewById(R.id.ll_board);
        // The board row shows the unregistered label only after the server's asset lookup answers,
        // so the test waits for it.
        await(() -> "点击注册".equals(HomeScreens.text(board, R.id.tvDesc)));
        tap(main, R.id.ll_board);
        // Confirming the dialog registers the device. Exactly one request reaches the assets path.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "该设备已注册".equals(HomeScreens.text(board, R.id.tvDesc)));
        assertEquals(1, server.requestCount("/location/thing/v1/assets"));
        // A new visit finds the device among the server's assets, and the row no longer registers it.
        MainActivity again = open(MainActivity.class);
        ((BottomNavigationView) again.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_me);
        View registered = again.findViewById(R.id.ll_board);
        await(() -> "该设备已注册".equals(HomeScreens.text(registered, R.id.tvDesc)));
        // Once the device is registered, the row no longer takes taps.
        assertFalse(registered.isClickable());
    }

    @Test
    public void meActivityRegistersTheDeviceShowsTheUpdateSwitchesAndLogsOut() throws Exception {
        signIn("demo-access-key", "app-demo");
        MeActivity me = open(MeActivity.class);
        // The screen asks the server for asset statuses, and the red dot appears once a newer
        // version is known.
        await(() -> server.requestCount("/location/thing/v1/asset_statuses") > 0 && me.redDot.getVisibility() == View.VISIBLE);
        assertEquals(me.getString(R.string.version) + "：3.4.0", text(me, R.id.tv_version));
        assertEquals("点击注册", text(me, R.id.tv_is_bind));
        shadowOf(me.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(me, R.id.rl_check_update);
        // The update dialog names the newer version from the server, 3.5.0 against the installed
        // 3.4.0.
        await(() -> ShadowDialog.getLatestDialog() != null
                && HomeScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检测到新版本：3.5.0"));
        // Dismissed, so later getLatestDialog checks do not find it.
        ShadowDialog.getLatestDialog().dismiss();

        tap(me, R.id.rl_bind);
        await(() -> "该设备已注册".equals(text(me, R.id.tv_is_bind)));
        // After registering, the bind row no longer takes taps.
        assertFalse(me.rlBind.isClickable());
        // A new visit asks the server again and finds the device among its assets.
        MeActivity again = open(MeActivity.class);
        await(() -> "该设备已注册".equals(text(again, R.id.tv_is_bind)));

        // Each switch sets its flag in globalInfo at once.
        me.switchHeatMap.performClick();
        assertTrue(MyApp.getAppContext().globalInfo.isHeatMapOn());
        me.switchDebug.performClick();
        assertTrue(MyApp.getAppContext().globalInfo.isDebugDemoOn());
        me.onBackPressed();
        // Back posts both notices in this order. The list must be equal, so no other event may be
        // posted.
        assertEquals(List.of("debug_event", "switchMapRecreate"), events.messages);

        // Cleared so that only the logout's events are checked next.
        events.messages.clear();
        tap(again, R.id.tv_logout);
        // Logout keeps the last app's access key under SP_LAST_APP_KEY.
        assertEquals("demo-access-key", SharedPreferencesUtils.getParam(me, "SP_LAST_APP_KEY", ""));
        assertTrue(again.isFinishing());
        assertEquals(List.of("finish_me"), events.messages);
    }

    @Test
    public void settingsSwitchMapAndLanguageClearTheMapCacheOpenRttAndLogOut() throws Exception {
        signIn("demo-access-key", "app-demo");
        UserInfo standard = SharedPreferencesUtils.getUserInfo(MyApp.getAppContext());
        // A STAND account type is stored before the screen opens, so the extra rows show.
        standard.accountType = LoginEnum.STAND.name();
        SharedPreferencesUtils.setUserInfo(MyApp.getAppContext(), standard);
        SettingActivity settings = open(SettingActivity.class);
        // The title starts in English here. After Chinese is picked, a newly opened settings
        // screen shows the Chinese title.
        assertEquals("Settings", text(settings, R.id.tv_base_title));
        // A standard account has the debug, learn and compare rows too.
        for (int row : new int[]{R.id.rl_switch_debug, R.id.rl_switch_learn, R.id.rl_switch_ALocation}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }

        assertEquals(SelectMapActivity.class.getName(), started(settings, R.id.ll_switch_map));
        // Robolectric records started activities but does not launch them, so the test opens
        // SelectMapActivity itself.
        SelectMapActivity maps = open(SelectMapActivity.class);
        // Picking rb_map_gd sets the current map to GD and finishes the screen.
        maps.findViewById(R.id.rb_map_gd).performClick();
        assertEquals(MapEnum.GD, MyApp.getAppContext().globalInfo.getCurrentMap());
        assertTrue(maps.isFinishing());

        assertEquals(SelectLanguageActivity.class.getName(), started(settings, R.id.ll_switch_lang));
        SelectLanguageActivity languages = open(SelectLanguageActivity.class);
        languages.findViewById(R.id.rb_lang_zh).performClick();
        assertTrue(languages.isFinishing());
        assertEquals("设置", text(open(SettingActivity.class), R.id.tv_base_title));

        File cached = new File(settings.getFilesDir(), "wzmap/T2_420190025F10500001_F1.json");
        // Both calls must return true, so the directory and the file are new and clearing the
        // cache has something to delete.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        tap(settings, R.id.ll_map_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog deletes the cached map file.
        assertFalse(cached.exists());

        assertEquals(RttSettingsActivity.class.getName(), started(settings, R.id.ll_rtt_setting));
        settings.onBackPressed();
        // Leaving settings posts both notices, in this order.
        assertEquals(List.of("check_language", "switchMapRecreate"), events.messages);

        tap(settings, R.id.tv_logout);
        // Confirming logout removes the stored user and starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertNull(SharedPreferencesUtils.getUserInfo(settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateUrlRestartsTheSdkOnTheGivenServerAndResetGoesBack() throws Exception {
        signIn("demo-access-key", "app-demo");
        // The scan results are set and hearing is turned on, so await broadcasts them again every
        // second and the SDK keeps having scans to post.
        scanT2F1();
        // Removing the scheme leaves host:port. It is split at the first colon into the two
        // fields.
        String host = server.url().replaceFirst("^http://", "");

        PrivateUrlSetting setting = open(PrivateUrlSetting.class);
        // The current URL row stays hidden while no private URL is stored.
        assertEquals(View.GONE, setting.tvUrl.getVisibility());
        setting.etIpAddress.setText(host.substring(0, host.indexOf(':')));
        setting.etSocket.setText(host.substring(host.indexOf(':') + 1));
        tap(setting, R.id.tv_confirm);
        // The stored trace URL is the server's root, exactly server.url().
        assertEquals(server.url(), SharedPreferencesUtils.getParam(setting, "sp_trace_url", ""));
        assertTrue(setting.isFinishing());
        // The trace URL is the server's root: the SDK now posts its scans there.
        await(() -> server.requestCount("/") > 0);

        PrivateUrlSetting again = open(PrivateUrlSetting.class);
        assertEquals(server.url(), again.tvUrl.getText().toString());
        // Reset, then confirm, stores an empty URL. The default "x" shows that an empty string is
        // stored, not a missing key.
        again.switchReset.performClick();
        tap(again, R.id.tv_confirm);
        assertEquals("", SharedPreferencesUtils.getParam(again, "sp_trace_url", "x"));
        // The count is taken first, so the await needs a new trace post on the default path after
        // the reset.
        int before = server.requestCount("/positioning/trace/v1/traces");
        await(() -> server.requestCount("/positioning/trace/v1/traces") > before);
    }

    /** The app started again with RTT on and its floor chosen, as a new process: no source data loaded yet. */
    public static class RttOnApp extends HomeScreens.BoundApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so the app sees RTT on and floor F8 as it starts.
            SharedPreferencesUtils.setRttOn(this, true);
            SharedPreferencesUtils.setRttFloor(this, "F8");
            // Empty source data is installed before the app starts, so the test's await passes
            // only once the app has loaded data.
            RTT.getInstance().setupSrcDataMap(new RttSrcData());
            super.onCreate();
        }
    }

    @Test
    @Config(application = RttOnApp.class)
    public void rttOnAtStartShowsTheFloorsApsOnTheHomeMap() throws Exception {
        signIn("demo-access-key", "app-demo");
        // The app loads src.json as it starts; the home map, once ready, shows the four F8 access points.
        await(() -> RTT.getInstance().getSrcData().data != null);
        MapboxMap map = homeMap();
        // The count is at least four, since other markers may already be on the map.
        await(() -> map.getMarkers().size() >= 4);
    }

    @Test
    public void rttSettingsListTheFloorsOfSrcJsonAndTurnRttOnForTheApsAndThePinOnTheHomeMap() throws Exception {
        signIn("demo-access-key", "app-demo");
        MapboxMap map = homeMap();

        RttSettingsActivity rtt = open(RttSettingsActivity.class);
        // Idling lets the floor list reach the spinner before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two floors come from src.json and F9 is selected first. Picking index 0 stores F8 in
        // globalInfo.
        assertEquals(2, rtt.spinnerFloor.getCount());
        assertEquals("F9", rtt.spinnerFloor.getSelectedItem());
        rtt.spinnerFloor.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("F8", MyApp.getAppContext().globalInfo.getRttFloor());

        // On: the four F8 access points of src.json appear on the home map, and ranging them gives the RTT pin.
        int shown = map.getMarkers().size();
        rtt.switchRtt.performClick();
        assertTrue(MyApp.getAppContext().globalInfo.isRttOn());
        // Turning RTT on adds the four F8 markers at once, without waiting.
        assertEquals(shown + 4, map.getMarkers().size());
        // MACs and positions are paired by index. The positions form a rectangle about 20 m by 20
        // m around the expected pin.
        String[] macs = {"02:1a:11:08:00:01", "02:1a:11:08:00:02", "02:1a:11:08:00:03", "02:1a:11:08:00:04"};
        double[][] points = {{39.980000, 116.310000}, {39.980000, 116.310234}, {39.980180, 116.310234}, {39.980180, 116.310000}};
        List<ScanResult> scans = new ArrayList<>();
        List<RangingResult> ranges = new ArrayList<>();
        for (int i = 0; i < macs.length; i++) {
            // The last argument marks each scan result as an 802.11mc responder. 5180 is a 5 GHz
            // channel frequency in MHz.
            scans.add(ShadowScanResult.newInstance("ACME Office 5G", macs[i], "[ESS]", -50, 5180, true));
            // 10 m from each AP on the ground, 2.5 m below it: the room's centre.
            double north = (39.980090 - points[i][0]) * 111195, east = (116.310117 - points[i][1]) * 111195 * Math.cos(Math.toRadians(39.98));
            // For the first AP: north = 0.00009 × 111195 ≈ 10.01 m, east = 0.000117 × 111195 × cos
            // 39.98° ≈ 9.97 m, and the slant is sqrt(10.01² + 9.97² + 2.5²) ≈ 14.35 m, so about
            // 14345 mm. The other APs differ only in sign, so all four get the same range.
            int slantMm = (int) Math.round(Math.sqrt(north * north + east * east + 2.5 * 2.5) * 1000);
            // Builder takes the status, the MAC, a timestamp of 0, and the distance in
            // millimetres.
            ranges.add(new ShadowRangingResult.Builder(RangingResult.STATUS_SUCCESS, MacAddress.fromString(macs[i]), 0L, slantMm).build());
        }
        Context app = MyApp.getAppContext();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scans);
        // The broadcast announces the new scan results. The ranging request then gets the ranges
        // set on the shadow RTT manager.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf((WifiRttManager) app.getSystemService(Context.WIFI_RTT_RANGING_SERVICE)).setRangeResults(ranges);
        // The RTT pin is the fifth added marker, at index shown + 4.
        await(() -> map.getMarkers().size() == shown + 5);
        Marker pin = map.getMarkers().get(shown + 4);
        assertEquals(39.980090, pin.getPosition().getLatitude(), 1e-5);
        // A tolerance of 1e-5 degrees is about 1.1 m of latitude and 0.85 m of longitude here.
        assertEquals(116.310117, pin.getPosition().getLongitude(), 1e-5);

        // Turning RTT off clears the flag and posts RTT_INVISIABLE.
        rtt.switchRtt.performClick();
        assertFalse(MyApp.getAppContext().globalInfo.isRttOn());
        assertTrue(events.messages.contains("RTT_INVISIABLE"));
    }
}
