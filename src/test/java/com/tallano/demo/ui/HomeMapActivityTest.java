/*
 * Robolectric test of the single-screen home: Jump2HomeActivity, opened while signed in, starts
 * HomeMapActivity and finishes itself. The test builds HomeMapActivity from that recorded intent,
 * waits for the fix to fill the place text, checks the address, nearby list and map pin, then taps
 * the right-hand card and checks the title passed to the list screen.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.mapboxMap;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.tap;
import static com.tallano.demo.ui.HomeScreens.text;
import static com.tallano.demo.ui.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.tallano.demo.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older single-screen home, reached through Jump2HomeActivity when signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class HomeMapActivityTest {

    /**
     * HomeScreens starts the server once for the class; stopServer ends it after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Test
    public void jumpLeadsToTheLiveMap_whoseNearbyCardOpensTheList() throws Exception {
        signIn("demo-access-key", "app-demo");
        scanT2F1();
        ActivityController<Jump2HomeActivity> jump = Robolectric.buildActivity(Jump2HomeActivity.class).setup();
        // Robolectric records the started activity instead of showing it, so the test builds it
        // from this intent.
        Intent next = shadowOf(jump.get()).getNextStartedActivity();
        assertEquals(HomeMapActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(jump.get().isFinishing());

        ActivityController<HomeMapActivity> home = Robolectric.buildActivity(HomeMapActivity.class, next).setup();
        View screen = home.get().getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_location_place).length() > 0);
        assertEquals("值机岛A（虹桥T2航站楼）", text(screen, R.id.tv_location_place));
        assertEquals("上海市闵行区申达一路虹桥T2航站楼F1值机岛A（虹桥T2航站楼）", text(screen, R.id.tv_detail_address));
        assertTrue(texts(screen.findViewById(R.id.rv_shop)).startsWith("虹桥T2航站楼"));
        // The map view is the first child of fl_map, and mapboxMap reads the map from it.
        MapboxMap map = mapboxMap(((FrameLayout) screen.findViewById(R.id.fl_map)).getChildAt(0));
        // A tighter tolerance than elsewhere: 1e-5 degree, about a metre.
        assertEquals(31.195, map.getMarkers().get(0).getPosition().getLatitude(), 1e-5);

        tap(screen.findViewById(R.id.cv_right));
        // The card passes, as the list's title extra, the same name that heads the nearby list.
        assertEquals("虹桥T2航站楼", shadowOf(home.get()).getNextStartedActivity().getStringExtra("BUNDLE_MORE_TITLE"));
        // Destroyed so the screen does not outlive the test.
        home.pause().stop().destroy();
    }
}
