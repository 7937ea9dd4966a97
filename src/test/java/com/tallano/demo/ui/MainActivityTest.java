/*
 * Checks MainActivity's bottom tabs and the double Back that leaves the app. BoundApp is the
 * application, so the location SDK service is bound, and signIn stores a user and chosen app
 * before the screen opens. A MoreActivity is set up beneath the main screen to show that the
 * second Back finishes it as well.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tallano.demo.R;
import com.tallano.demo.widget.NoScrollViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The main screen's shell: the bottom tabs and leaving with Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Test
    public void tabsSwitchPages_andSecondBackLeavesTheApp() {
        signIn("demo-access-key", "app-demo");
        // MoreActivity is set up first, so it is the screen beneath MainActivity.
        ActivityController<MoreActivity> below = Robolectric.buildActivity(MoreActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView tabs = main.get().findViewById(R.id.bottom_nav);
        NoScrollViewPager pages = main.get().findViewById(R.id.ns_view_pager);
        // Tab ids map to pages: home 0, trace 1, me 2. They are selected out of order, so each tab
        // must go to its own page.
        assertEquals(0, pages.getCurrentItem());
        tabs.setSelectedItemId(R.id.tab_me);
        assertEquals(2, pages.getCurrentItem());
        tabs.setSelectedItemId(R.id.tab_trace);
        assertEquals(1, pages.getCurrentItem());
        tabs.setSelectedItemId(R.id.tab_home);
        assertEquals(0, pages.getCurrentItem());

        // The first Back only shows the confirm toast and keeps the screen.
        main.get().onBackPressed();
        assertFalse(main.get().isFinishing());
        assertEquals("再按一次退出DEMOMAP应用", lastToast());
        main.get().onBackPressed();
        // The second Back finishes the main screen and the one beneath it.
        assertTrue(main.get().isFinishing());
        assertTrue(below.get().isFinishing());
        // Both are taken through their lifecycle to destroy, so they leave the app before the next
        // test.
        main.pause().stop().destroy();
        below.pause().stop().destroy();
    }
}
