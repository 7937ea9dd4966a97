/*
 * Robolectric end-to-end test of geofences: it deletes the client's existing fences, signs in,
 * sets a scan, opens MainActivity and waits for the first fix, then drives GeoFenceActivity.
 * Helpers synthesise long presses on a picker's map, fill and submit the picker's form and return
 * the toast, and open a picker from a row of the hub. The test checks the form's refusals, adds a
 * polygon and a round fence, waits for the round fence's enter toast from the home screen, then
 * lists both fences and deletes the first.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.scanT2F1;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.tap;
import static com.tallano.demo.ui.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.location.WzGeoFence;
import com.tallano.location.WzLocationClient;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Fences picked by long presses on the map and added through the app's location client, the
 * form's own checks, the list and its delete; walking into a fence toasts on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreens.BoundApp.class)
public class GeoFenceTest {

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

    /** A long press on the map, dx/dy pixels from its centre. */
    private static void longPress(View map, float dx, float dy) {
        // Both events share down time t, and one second of looper time passes between them, so the
        // map sees a press held long enough rather than a tap.
        long t = SystemClock.uptimeMillis();
        // Offsets are pixels from the map's centre, so negative dx and dy lie up and to the left.
        float x = map.getWidth() / 2f + dx;
        float y = map.getHeight() / 2f + dy;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the picker's form, taps its button and returns the toast. */
    private static String submit(GeoFencePickActivity picker, String name, String radius, String start, String end)
            throws InterruptedException {
        // Fields are set directly; the polygon form gets an empty radius, and start and end are
        // plain numbers as text.
        picker.edFenceName.setText(name);
        picker.edFenceRadius.setText(radius);
        picker.edFenceTimeStart.setText(start);
        picker.edFenceTimeEnd.setText(end);
        tap(picker.btnFence);
        return lastToast();
    }

    private static GeoFencePickActivity picker(GeoFenceActivity hub, View row) throws InterruptedException {
        tap(row);
        // Robolectric records the intent instead of starting the picker, so the test builds it
        // from that intent with its extras.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(GeoFencePickActivity.class.getName(), intent.getComponent().getClassName());
        GeoFencePickActivity picker = Robolectric.buildActivity(GeoFencePickActivity.class, intent).setup().get();
        // Runs what the picker posted during setup, before any long press lands on its map.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void fencesArePickedAddedListedAndDeleted_andWalkingIntoOneToastsOnHome() throws Exception {
        WzLocationClient client = MyApp.getAppContext().getAppComponent().wzclient();
        // Fences left by earlier runs are deleted, so the list count of 2 below holds.
        for (WzGeoFence old : client.getAllGeoFence()) client.deleteGeoFence(old.getFenceId());
        signIn("demo-access-key", "app-demo");
        scanT2F1();
        // MainActivity stays open so the home screen can show the enter toast; it is destroyed at
        // the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The pickers open on the last fix.
        await(() -> MyApp.getAppContext().getLastWzLocation() != null);

        GeoFenceActivity hub = Robolectric.buildActivity(GeoFenceActivity.class).setup().get();
        GeoFencePickActivity polygon = picker(hub, hub.rlAddPolygonGeofence);
        // Two points only: submit is refused with the too-few-points toast and the picker stays
        // open.
        longPress(polygon.mapView, -150, -80);
        longPress(polygon.mapView, -100, -80);
        assertEquals("多边形围栏至少需要3个点", submit(polygon, "hall", "", "8", "18"));
        // A third point and active time 0 to 24 make the polygon valid; it is added and the picker
        // finishes.
        longPress(polygon.mapView, -125, -40);
        assertEquals("添加成功", submit(polygon, "hall", "", "0", "24"));
        assertTrue(polygon.isFinishing());

        GeoFencePickActivity round = picker(hub, hub.rlAddRoundGeofence);
        longPress(round.mapView, 0, 0);
        // Round fence refusals in turn: an empty name, then a start of 18 after an end of 8; valid
        // values are then added.
        assertEquals("名称不能为空", submit(round, "", "100", "0", "24"));
        assertEquals("活跃时间格式错误", submit(round, "check-in", "100", "18", "8"));
        assertEquals("添加成功", submit(round, "check-in", "100", "0", "24"));

        // Inside the round fence: its enter event reaches the home screen.
        Set<String> toasts = new HashSet<>();
        // The last toast changes over time, so each poll records it and the wait ends once the
        // check-in enter toast has been seen.
        await(() -> {
            toasts.add(lastToast());
            return toasts.contains("进入围栏：check-in");
        });
        // The polygon was picked off-centre, away from the fix the map opened on, so its enter
        // toast must not appear.
        assertFalse(toasts.toString(), toasts.contains("进入围栏：hall"));

        tap(hub.rl_get_all_fence);
        // Built from the intent the hub recorded when the list row was tapped.
        GeoFenceListActivity list = Robolectric.buildActivity(GeoFenceListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // Rows keep the order the fences were added: hall, then check-in.
        assertEquals(2, list.rvGeofenceList.getChildCount());
        assertEquals("hall", text(list.rvGeofenceList.getChildAt(0), R.id.tv_fence_name));
        assertEquals("check-in", text(list.rvGeofenceList.getChildAt(1), R.id.tv_fence_name));
        // Deleting the first row removes hall from both the adapter and the location client.
        tap(list.rvGeofenceList.getChildAt(0).findViewById(R.id.tv_fence_action));
        assertEquals(1, list.rvGeofenceList.getAdapter().getItemCount());
        assertEquals("check-in", client.getAllGeoFence().get(0).getName());
        main.pause().stop().destroy();
    }
}
