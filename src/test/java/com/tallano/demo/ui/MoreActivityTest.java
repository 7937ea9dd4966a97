/*
 * Checks that tapping the home tab's nearby strip starts MoreActivity, and that the page built
 * from that intent shows the nearby title and a list led by the expected place. The class starts
 * one HomeScreens server before its test and stops it afterwards. The test signs in, calls
 * scanT2F1 and waits for a location fix before it touches the strip.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.tap;
import static com.tallano.demo.ui.HomeScreens.text;
import static com.tallano.demo.ui.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The nearby-places page, opened from the home tab's nearby strip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class MoreActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Test
    public void theNearbyStripOpensTheBuildingsNearbyList() throws Exception {
        signIn("demo-access-key", "app-demo");
        scanT2F1();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tap waits until a last location is recorded and the place label has text, so the
        // home tab has already reacted to the scan.
        await(() -> MyApp.getAppContext().getLastWzLocation() != null
                && text(main.get().getWindow().getDecorView(), R.id.tv_location_place).length() > 0);
        tap(main.get().findViewById(R.id.rv_near));
        // Robolectric does not launch started activities. It only records the intent, so the test
        // reads the intent back and builds the next screen from it by hand.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());

        // The page is set up with the captured intent, so any extras the home screen put on it
        // reach MoreActivity.
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class, next).setup();
        // Idling the main looper runs work the page posted during setup before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = more.get().getWindow().getDecorView();
        assertEquals("虹桥T2航站楼附近", text(page, R.id.tv_base_title));
        String list = texts(more.get().findViewById(R.id.vp));
        // The whole list text is the assertion message, so a failure shows what the list held.
        assertTrue(list, list.startsWith("云端咖啡 / 餐饮"));
        // Both controllers are torn down, newest first, so no activity outlives the test.
        more.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
