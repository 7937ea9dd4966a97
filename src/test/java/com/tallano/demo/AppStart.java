package com.tallano.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallano.demo.ui.SplashActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

/**
 * The start: the stand-in server on a free loopback port, the app pointed at it, then the launcher screen and each
 * screen it starts, printed as its class and the texts it shows. Not a test of anything (Surefire's default includes
 * leave it out); run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StandInServer server;

    /** Before Robolectric creates the app, whose clients read the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("tallano.server", server.url());
    }

    @Test
    public void start() throws Exception {
        // The splash animates for ever: frames wait for the clock instead of moving it, so idling ends.
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        while (true) {
            print(screen.get());
            Intent next = null;
            // A screen that starts another does so within its countdown; one that waits for the user starts none.
            for (int i = 0; i < 70 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) break;
            screen.pause().stop();
            if (screen.get().isFinishing()) screen.destroy();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        screen.pause().stop().destroy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
