/*
 * Tests the phone screens of LoginSigninActivity against the test server, whose URL is set for the
 * whole class. One activity class serves the login, register and set-password screens, selected by
 * the KEY_TYPE extra; each test tells them apart by title. The login test checks field validation,
 * the server's error toast, the move to HomeMapActivity, and that the stored user makes the splash
 * screen lead to MainActivity. The register test asks for an SMS code, reads that code back from
 * the server, checks the password rules, and ends on HomeMapActivity.
 */
package com.tallano.demo.ui;

import static com.tallano.demo.ui.EntryScreens.click;
import static com.tallano.demo.ui.EntryScreens.follow;
import static com.tallano.demo.ui.EntryScreens.open;
import static com.tallano.demo.ui.EntryScreens.started;
import static com.tallano.demo.ui.EntryScreens.type;
import static com.tallano.demo.ui.HomeScreens.await;
import static com.tallano.demo.ui.HomeScreens.lastToast;
import static com.tallano.demo.ui.HomeScreens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * The phone screens of LoginSigninActivity: phone login, and register with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSigninActivityTest {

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

    static String string(int id) {
        // Strings are resolved through the app context, so assertions compare against the text the
        // app itself shows.
        return MyApp.getAppContext().getString(id);
    }

    /** The phone login, opened as the message list and the nearby page open it when logged out. */
    static LoginSigninActivity loginScreen() {
        // KEY_TYPE set to TYPE_LOGIN picks the login form; the register screen is reached from
        // here.
        Intent intent = new Intent(MyApp.getAppContext(), LoginSigninActivity.class)
                .putExtra(LoginSigninActivity.KEY_TYPE, LoginSigninActivity.TYPE_LOGIN);
        return open(LoginSigninActivity.class, intent);
    }

    static String title(LoginSigninActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void phoneLoginChecksTheFieldsAndOpensTheHomeMap() throws Exception {
        LoginSigninActivity login = loginScreen();
        assertEquals(string(R.string.login), title(login));
        // Validation order: an empty phone number, then a ten-digit number rejected as invalid,
        // then an eleven-digit number accepted, then an empty password.
        click(login, R.id.login);
        assertEquals(string(R.string.number_cant_be_null), lastToast());
        type(login, R.id.ed_login_phone, "1380013800");
        click(login, R.id.login);
        assertEquals(string(R.string.plz_input_valid_number), lastToast());
        type(login, R.id.ed_login_phone, "13800138000");
        click(login, R.id.login);
        assertEquals(string(R.string.pwd_cant_be_null), lastToast());
        type(login, R.id.ed_login_pwd, "Passw0rd");
        click(login, R.id.login);
        // The server rejects "Passw0rd". The toast is login_fail, a colon, and the server's
        // message, and the screen stays open.
        await(() -> (string(R.string.login_fail) + ":密码错误").equals(lastToast()));
        assertFalse(login.isFinishing());

        // With the trailing "!" added, the server accepts the login.
        type(login, R.id.ed_login_pwd, "Passw0rd!");
        click(login, R.id.login);
        await(login::isFinishing);
        assertEquals(string(R.string.login_success), lastToast());
        started(HomeMapActivity.class);

        // The user is kept: the launcher now opens the main screen.
        ShadowChoreographer.setPaused(true); // the splash animates for ever
        // tv_jump skips the splash screen. Because the user is stored, it leads to MainActivity,
        // and userId comes from the stored login response, "10001".
        click(open(SplashActivity.class), R.id.tv_jump);
        started(MainActivity.class);
        assertEquals("10001", MyApp.getAppContext().userId);
    }

    @Test
    public void registerSendsTheSmsCodeThenSetsThePasswordAndOpensTheHomeMap() throws Exception {
        String phone = "13712345678";
        LoginSigninActivity login = loginScreen();
        // go_register finishes the login screen and starts another LoginSigninActivity that shows
        // the ll_register block.
        click(login, R.id.go_register);
        assertTrue(login.isFinishing());
        LoginSigninActivity account = follow(LoginSigninActivity.class);
        assertEquals(string(R.string.register), title(account));
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_register).getVisibility());

        // The SMS button checks the phone field first, and its toast reuses username_cant_be_null.
        click(account, R.id.tv_register_get_sms);
        assertEquals(string(R.string.username_cant_be_null), lastToast());
        type(account, R.id.ed_register_phone, phone);
        click(account, R.id.tv_register_get_sms);
        TextView getSms = account.findViewById(R.id.tv_register_get_sms);
        // The request is asynchronous. After it, the button shows a countdown ending in "s" and
        // stops taking taps.
        await(() -> getSms.getText().toString().endsWith("s"));
        assertFalse(getSms.isClickable());
        // The test reads the code the server issued for this phone instead of receiving an SMS.
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        // Without a code typed in, submitting is refused with verify_code_cant_be_null.
        click(account, R.id.login);
        assertEquals(string(R.string.verify_code_cant_be_null), lastToast());
        type(account, R.id.ed_register_msg, code);
        click(account, R.id.login);

        // A correct code opens a third LoginSigninActivity, which sets the password.
        LoginSigninActivity password = follow(LoginSigninActivity.class);
        assertEquals(string(R.string.setting_a_password), title(password));
        type(password, R.id.ed_pwd_pwd, "Secret1");
        type(password, R.id.ed_pwd_again, "Secret2");
        // The match between the two fields is checked before the password rule.
        click(password, R.id.login);
        assertEquals(string(R.string.password_must_be_same), lastToast());
        // "abc12" matches in both fields but fails the password rule.
        type(password, R.id.ed_pwd_pwd, "abc12");
        type(password, R.id.ed_pwd_again, "abc12");
        click(password, R.id.login);
        assertEquals(string(R.string.password_not_valid), lastToast());
        type(password, R.id.ed_pwd_pwd, "Secret1");
        type(password, R.id.ed_pwd_again, "Secret1");
        click(password, R.id.login);
        // A valid pair finishes the password screen and the register screen too, and
        // HomeMapActivity opens.
        await(password::isFinishing);
        assertEquals(string(R.string.register_success), lastToast());
        assertTrue(account.isFinishing());
        started(HomeMapActivity.class);
    }
}
