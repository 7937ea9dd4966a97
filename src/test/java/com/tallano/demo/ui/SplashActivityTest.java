/*
 * Checks where SplashActivity and Jump2HomeActivity send the user. While logged out, both go to
 * LoginActivity. After signIn, the splash goes to MainActivity and Jump2HomeActivity to
 * HomeMapActivity. The splash runs twice: once to the end of its countdown, and once cut short by
 * its skip button.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.EntryScreens.click;
import static com.tallano.demo.ui.EntryScreens.open;
import static com.tallano.demo.ui.EntryScreens.started;
import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The splash (countdown or skip) and Jump2HomeActivity route to login when logged out, home when logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    @After
    public void closeScreens() {
        EntryScreens.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Test
    public void splashAndJump2HomeOpenLoginWhenLoggedOutAndHomeWhenLoggedIn() throws Exception {
        // The splash animates for ever: frames wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true);
        SplashActivity countdown = open(SplashActivity.class);
        // With frames paused, only the countdown advances, and the splash finishes by itself once
        // it reaches zero.
        await(countdown::isFinishing);
        // The label still reads zero after finishing, so the countdown ran all the way down rather
        // than being skipped.
        assertEquals("跳过0", text(countdown.getWindow().getDecorView(), R.id.tv_jump));
        started(LoginActivity.class);
        open(Jump2HomeActivity.class);
        started(LoginActivity.class);

        signIn("demo-access-key", "app-demo");
        MyApp app = MyApp.getAppContext();
        // The in-memory user and app are cleared after sign-in. The asserts after the skip show
        // that the splash set them again.
        app.userId = null;
        app.mCurAppInfo = null;
        SplashActivity skipped = open(SplashActivity.class);
        // Tapping skip routes at once, without waiting for the countdown.
        click(skipped, R.id.tv_jump);
        started(MainActivity.class);
        assertEquals("u-demo", app.userId);
        assertEquals("app-demo", app.mCurAppInfo.id);
        open(Jump2HomeActivity.class);
        started(HomeMapActivity.class);
    }
}
