/*
 * Logs in with a user name and password on LoginActivity, then follows to MyAppManageActivity. It
 * checks that the single app row listed from the server starts selected, and that tapping the row
 * sets MyApp.mCurAppInfo. Confirming must finish the screen, start MainActivity and save the app
 * with its owner through SharedPreferencesUtils. Screens opened through EntryScreens are closed
 * after each test, and the HomeScreens server lives for the whole class.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.EntryScreens.click;
import static com.tallano.demo.ui.EntryScreens.follow;
import static com.tallano.demo.ui.EntryScreens.open;
import static com.tallano.demo.ui.EntryScreens.started;
import static com.tallano.demo.ui.EntryScreens.type;
import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.MapsInitializer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After an account login, choose the current app from the user's apps on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppManageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    /**
     * Runs after every test, pass or fail, so the screens opened through EntryScreens are closed
     * before the next test or the server shutdown.
     */
    @After
    public void closeScreens() {
        EntryScreens.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    @Test
    public void theChosenAppBecomesCurrentAndIsSavedThenTheMainScreenOpens() throws Exception {
        MyApp app = MyApp.getAppContext();
        // The privacy flag is set on the application before LoginActivity exists, so the screen
        // starts with it already agreed.
        MapsInitializer.updatePrivacyAgree(app, true);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_user_name, "demo");
        type(login, R.id.et_user_pwd, "demo1234");
        click(login, R.id.checkbox);
        click(login, R.id.tv_login);
        // The login screen finishing shows that the server answered. Only then is the next screen
        // looked up.
        await(login::isFinishing);

        MyAppManageActivity apps = follow(MyAppManageActivity.class);
        RecyclerView list = apps.findViewById(R.id.rv_app_list);
        // The list fills from a server reply, not during setup, so the test waits for exactly one
        // row: the one app this user has.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // texts joins the row's texts with " / ": the app name, its access key, then a timestamp.
        assertEquals("KnowU 示例应用 / demo-access-key / 2021-03-01T08:00:00Z", texts(row));
        // The selection mark is visible before any tap, so a user with one app starts with it
        // selected.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sel).getVisibility());
        row.performClick();
        // The click's effects are posted to the main looper. Idling runs them before mCurAppInfo
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app-demo", app.mCurAppInfo.id);

        click(apps, R.id.tv_confirm);
        assertTrue(apps.isFinishing());
        started(MainActivity.class);
        // The saved last app keeps both the app id and its user id, not just the in-memory choice.
        assertEquals("app-demo", SharedPreferencesUtils.getLastApp(app).id);
        assertEquals("u-demo", SharedPreferencesUtils.getLastApp(app).userId);
    }
}
