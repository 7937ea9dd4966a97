package com.tallano.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests of the way into the app share: taps, typing, and following the screen a screen started.
 * The server, waiting and toasts come from {@link HomeScreens}.
 */
final class EntryScreens {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private EntryScreens() {
    }

    /** Taps the view, then lets the main looper run what the tap posted (ButterKnife takes the next tap only then). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The next activity a screen started, which must be of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity a screen started, created and shown as the system would. */
    static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, started(expected));
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Creates and shows the screen; {@link #closeAll} ends it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Ends the screens a test opened, so that none stays on EventBus into the next test. */
    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
