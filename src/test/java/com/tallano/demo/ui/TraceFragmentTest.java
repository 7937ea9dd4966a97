/*
 * Checks the trace tab of MainActivity. The server returns fixes reported while the app runs, and
 * the tab draws them on its Mapbox map as a line with a start circle and an end pin. The first
 * test logs in by LDAP and scans twice so the device moves north. It compares the line's ends with
 * the first and last fixes, then moves the range earlier and expects one more tracks request and
 * an empty-track toast. The second test starts with StartedAgainApp, which writes a saved user and
 * app before the application starts, and checks where the line ends.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.EntryScreens.click;
import static com.tallano.demo.ui.EntryScreens.type;
import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.mapboxMap;
import static com.tallano.demo.ui.HomeScreens.pass;
import static com.tallano.demo.ui.HomeScreens.scan;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.server;
import static com.tallano.demo.ui.HomeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.google.gson.Gson;
import com.tallano.demo.R;
import com.tallano.demo.bean.AccessInfo;
import com.tallano.demo.bean.AccessKeyInfo;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.fragment.TraceFragment;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.WzLocation;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The trace tab: the device's fixes that the stand-in server stored, drawn on the trace map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class TraceFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    private static List<Point> points(MapboxMap map, String sourceId) {
        // Reads a GeoJSON source back from the map and returns the coordinates of its first
        // feature. A Point geometry gives one point, a LineString gives all of its points. Any
        // other geometry fails the cast, and an empty collection fails on get(0).
        FeatureCollection features = FeatureCollection.fromJson(((GeoJsonSource) map.getSource(sourceId)).getGeoJson());
        if (features.features().get(0).geometry() instanceof Point) {
            return Collections.singletonList((Point) features.features().get(0).geometry());
        }
        return ((LineString) features.features().get(0).geometry()).coordinates();
    }

    /** A user's turn of one wheel of a date-time picker. */
    private static void turn(NumberPicker wheel, int by) {
        // NumberPicker.setValue does not call the change listener. The value is set first, then
        // the listener is called by hand with the old and new values, as a user's turn would.
        int old = wheel.getValue();
        wheel.setValue(old + by);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, old + by);
    }

    /** The app started again after an LDAP login: the user and the app chosen then are stored as it starts. */
    public static class StartedAgainApp extends HomeScreens.BoundApp {
        /**
         * Stores the user and the last app before super.onCreate, so anything the application
         * reads while starting already finds them. The app's one access key is the default key,
         * and lastApp is written straight into the share_date preferences as Gson JSON. commit,
         * unlike apply, writes before returning, so the start sees the value.
         */
        @Override
        public void onCreate() {
            UserInfo user = new UserInfo();
            user.userId = "u-ldap";
            user.token = "token";
            user.tokenTime = System.currentTimeMillis();
            SharedPreferencesUtils.setUserInfo(this, user);
            AppInfo app = new AppInfo();
            app.userId = user.userId;
            app.accessKeys = Collections.singletonList(new AccessInfo());
            app.accessKeys.get(0).accessKey = new AccessKeyInfo();
            app.accessKeys.get(0).accessKey.value = "ldap-default-access-key";
            getSharedPreferences("share_date", MODE_PRIVATE).edit().putString("lastApp", new Gson().toJson(app)).commit();
            super.onCreate();
        }
    }

    /** The trace tab, selected, and its view. */
    private static View traceTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_trace);
        // Selecting the tab goes through the bottom navigation's own listener. The fragment is
        // then looked up among those added, and the test fails if none is a TraceFragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TraceFragment) return fragment.getView();
        }
        throw new AssertionError("no trace tab");
    }

    @Test
    public void todaysFixesAreDrawnAsALineFromStartToEnd_andAnEarlierRangeHasNone() throws Exception {
        // Logged in by LDAP: the default app is chosen, and its key is the one the fixes go under.
        LoginActivity login = EntryScreens.open(LoginActivity.class);
        // The login-type toggle is clicked before the credentials are typed, so they go to the
        // LDAP form.
        click(login, R.id.tv_login_type);
        type(login, R.id.et_user_name, "ldapuser");
        type(login, R.id.et_user_pwd, "ldap1234");
        click(login, R.id.checkbox);
        click(login, R.id.tv_login);
        await(login::isFinishing);
        // The entry screens are closed before MainActivity is built by hand, so it is the only
        // screen the test drives.
        EntryScreens.closeAll();
        scanT2F1();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> MyApp.getAppContext().getLastWzLocation() != null);
        // The first fix is kept so the line's start can be compared with it.
        WzLocation first = MyApp.getAppContext().getLastWzLocation();
        // A few seconds later the device has moved a little to the north.
        pass(2000);
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:04", -60);
        // The wait asks for more than 0.0001 degree of latitude northward, so a fix that only
        // drifts around the first position does not count as the move.
        await(() -> MyApp.getAppContext().getLastWzLocation().getLatitude() > first.getLatitude() + 0.0001);
        WzLocation last = MyApp.getAppContext().getLastWzLocation();
        // Today's query runs to the current second.
        pass(1500);

        View view = traceTab(main.get());
        MapboxMap map = mapboxMap(view.findViewById(R.id.mapView));
        // The source appears once the tracks reply is drawn. At least two points are required,
        // because points() returns a single Point when only one fix came back.
        await(() -> map.getSource("LINE_SOURCE_ID") != null && points(map, "LINE_SOURCE_ID").size() >= 2);
        // The line runs through the stored fixes (unfiltered, so near what the home tab showed).
        List<Point> line = points(map, "LINE_SOURCE_ID");
        Point start = line.get(0);
        Point end = line.get(line.size() - 1);
        // A tolerance of 1e-3 degree of latitude is about 111 m, enough for the stored fixes to
        // differ slightly from the live ones.
        assertEquals(first.getLatitude(), start.latitude(), 1e-3);
        assertEquals(last.getLatitude(), end.latitude(), 1e-3);
        assertTrue(end.latitude() > start.latitude());
        assertTrue(map.getLayer("LINE_LAYER_ID") != null);
        // The start circle and the end pin use exactly the line's first and last points, and the
        // camera is centred on the start.
        assertEquals(start, points(map, "START_CIRCLE_LAYER_ID").get(0));
        assertEquals(end, points(map, "WZ_SDK_PIN_ID").get(0));
        assertEquals(start.latitude(), map.getCameraPosition().target.getLatitude(), 1e-9);

        // A range a year back: the server has no fixes then.
        int queries = server.requestCount("/location/thing/v1/tracks");
        // The request and toast counts are taken before the range changes, so the asserts below
        // count only this query's effects.
        int toasts = ShadowToast.shownToastCount();
        tap(view.findViewById(R.id.cv_date_sel));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel of the start picker and of the end picker are each turned down by one,
        // so both ends of the range move earlier.
        turn((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.start_picker)).getChildAt(0), -1);
        turn((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.end_picker)).getChildAt(0), -1);
        picker.findViewById(R.id.tv_submit).performClick();
        // Waiting on the toast count, not the text, keeps an earlier toast with the same text from
        // ending the wait.
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂无该设备轨迹", lastToast());
        // Submitting the picker sends exactly one tracks request.
        assertEquals(queries + 1, server.requestCount("/location/thing/v1/tracks"));
        main.pause().stop().destroy();
    }

    @Test
    @Config(application = StartedAgainApp.class)
    public void startedAgain_theNewFixesGoUnderTheChosenAppAndEndTheLine() throws Exception {
        // The scan is set before MainActivity is built, so the first fix comes from it.
        scan("02:54:32:10:01:06", -45);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> MyApp.getAppContext().getLastWzLocation() != null);
        WzLocation first = MyApp.getAppContext().getLastWzLocation();
        // A second, later fix is awaited so the server holds more than one fix from this run.
        await(() -> MyApp.getAppContext().getLastWzLocation().getTime() > first.getTime());
        pass(1500);
        MapboxMap map = mapboxMap(traceTab(main.get()).findViewById(R.id.mapView));
        await(() -> map.getSource("LINE_SOURCE_ID") != null && points(map, "LINE_SOURCE_ID").size() >= 2);
        List<Point> line = points(map, "LINE_SOURCE_ID");
        // Only the longitude of the line's end is checked, to within 1e-3 degree.
        assertEquals(121.327, line.get(line.size() - 1).longitude(), 1e-3);
        main.pause().stop().destroy();
    }
}
