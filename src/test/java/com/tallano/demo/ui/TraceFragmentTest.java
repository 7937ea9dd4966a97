package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.mapboxMap;
import static com.tallano.demo.ui.HomeScreens.pass;
import static com.tallano.demo.ui.HomeScreens.scan;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.server;
import static com.tallano.demo.ui.HomeScreens.signIn;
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
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.fragment.TraceFragment;
import com.tallano.location.WzLocation;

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
        FeatureCollection features = FeatureCollection.fromJson(((GeoJsonSource) map.getSource(sourceId)).getGeoJson());
        if (features.features().get(0).geometry() instanceof Point) {
            return java.util.Collections.singletonList((Point) features.features().get(0).geometry());
        }
        return ((LineString) features.features().get(0).geometry()).coordinates();
    }

    /** A user's turn of one wheel of a date-time picker. */
    private static void turn(NumberPicker wheel, int by) {
        int old = wheel.getValue();
        wheel.setValue(old + by);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, old + by);
    }

    @Test
    public void todaysFixesAreDrawnAsALineFromStartToEnd_andAnEarlierRangeHasNone() throws Exception {
        signIn("demo-access-key", "app-demo");
        scanT2F1();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> MyApp.getAppContext().getLastWzLocation() != null);
        WzLocation first = MyApp.getAppContext().getLastWzLocation();
        // A few seconds later the device has moved a little to the north.
        pass(2000);
        scan("02:54:32:10:01:01", -45, "02:54:32:10:01:04", -60);
        await(() -> MyApp.getAppContext().getLastWzLocation().getLatitude() > first.getLatitude() + 0.0001);
        WzLocation last = MyApp.getAppContext().getLastWzLocation();
        // Today's query runs to the current second.
        pass(1500);

        ((BottomNavigationView) main.get().findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_trace);
        TraceFragment trace = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TraceFragment) trace = (TraceFragment) fragment;
        }
        View view = trace.getView();
        MapboxMap map = mapboxMap(view.findViewById(R.id.mapView));
        await(() -> map.getSource("LINE_SOURCE_ID") != null && points(map, "LINE_SOURCE_ID").size() >= 2);
        // The line runs through the stored fixes (unfiltered, so near what the home tab showed).
        List<Point> line = points(map, "LINE_SOURCE_ID");
        Point start = line.get(0);
        Point end = line.get(line.size() - 1);
        assertEquals(first.getLatitude(), start.latitude(), 1e-3);
        assertEquals(last.getLatitude(), end.latitude(), 1e-3);
        assertTrue(end.latitude() > start.latitude());
        assertTrue(map.getLayer("LINE_LAYER_ID") != null);
        assertEquals(start, points(map, "START_CIRCLE_LAYER_ID").get(0));
        assertEquals(end, points(map, "WZ_SDK_PIN_ID").get(0));
        assertEquals(start.latitude(), map.getCameraPosition().target.getLatitude(), 1e-9);

        // A range a year back: the server has no fixes then.
        int queries = server.requestCount("/location/thing/v1/tracks");
        int toasts = ShadowToast.shownToastCount();
        tap(view.findViewById(R.id.cv_date_sel));
        Dialog picker = ShadowDialog.getLatestDialog();
        turn((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.start_picker)).getChildAt(0), -1);
        turn((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.end_picker)).getChildAt(0), -1);
        picker.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂无该设备轨迹", lastToast());
        assertEquals(queries + 1, server.requestCount("/location/thing/v1/tracks"));
        main.pause().stop().destroy();
    }
}
