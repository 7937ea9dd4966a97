package com.tallano.demo.ui;

import static com.tallano.demo.ui.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.push.KnowUPushService;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A message pushed through the push stand-in reaches KnowUPushService, is stored, notified and
 * listed newest first, its swipe menu deletes it, and the message setting turns push off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    private final MyApp app = MyApp.getAppContext();

    /** Runs the push service for each start the push SDK asked for, the way the system starts it. */
    private void runPushService() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (KnowUPushService.class.getName().equals(started.getComponent().getClassName())) { // the app starts other services too
                Robolectric.buildService(KnowUPushService.class, started).create().startCommand(0, 1);
            }
        }
        idle();
    }

    private void push(String id, String title) {
        PushManager.getInstance().pushNotification(app, id, title, title + " content");
        runPushService();
    }

    /** The list reloads 200 ms after it is told. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pushedMessagesAreStoredNotifiedListedAndDeleted_andTheSettingTurnsPushOffAndOn() {
        // Online with its client id, the service binds this device's alias.
        runPushService();
        assertEquals(DeviceIdUtil.aliasGenerate(app.deviceId), PushManager.getInstance().getAlias());

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity list = controller.get();
        idle();
        assertEquals(View.VISIBLE, list.tvTips.getVisibility());

        push("m1", "first");
        push("m2", "second");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notifications).size());
        assertEquals(View.GONE, list.tvTips.getVisibility());
        assertEquals(2, list.lv.getChildCount());
        assertEquals("second", text(list.lv.getChildAt(0), R.id.tv_title));
        assertEquals("first", text(list.lv.getChildAt(1), R.id.tv_title));

        // The row's swipe menu item deletes it from the database.
        list.lv.smoothOpenRightMenu(0);
        idle();
        list.lv.getChildAt(0).computeScroll(); // nothing draws here: the row takes its scroller's end position
        View delete = list.lv.getChildAt(0).findViewById(0); // the first menu item
        assertEquals("删除", HomeScreens.texts(delete));
        delete.performClick();
        idle();
        assertEquals(1, list.lv.getChildCount());
        assertEquals("first", text(list.lv.getChildAt(0), R.id.tv_title));

        // Notifications off, then on again: a message then arrives.
        MessageSettingActivity setting = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        setting.switchMessage.performClick();
        assertFalse((Boolean) SharedPreferencesUtils.getParam(app, "SP_MESSAGE_SETTINGS", true));
        assertFalse(app.isMessageShowNotification);
        setting.switchMessage.performClick();
        assertTrue(app.isMessageShowNotification);
        push("m4", "fourth");
        assertEquals("fourth", text(list.lv.getChildAt(0), R.id.tv_title));

        // Tapping a notification while the list is closed opens it.
        controller.pause().stop().destroy();
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildService(KnowUPushService.class, tapped).create().startCommand(0, 2);
        assertEquals(MessageListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
