/*
 * Walks the reset-password flow of LoginSigninActivity: the reset link opens a screen titled for
 * the reset. An unknown phone gets the server's refusal as a toast. A known phone gets an SMS code
 * that the test server records, and the code step leads to a new-password screen. A wrong code
 * still opens the password form, but the change fails and that screen stays open. The recorded
 * code makes the change succeed, closes both steps and returns to the phone login, where the new
 * password reaches HomeMapActivity. Each step is a new LoginSigninActivity, picked up with follow.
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
import static com.tallano.demo.ui.LoginSigninActivityTest.loginScreen;
import static com.tallano.demo.ui.LoginSigninActivityTest.string;
import static com.tallano.demo.ui.LoginSigninActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallano.demo.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reset the password of a phone account (types 4 → 5), back to the phone login. A class of its own, so that
 * the server's phone user keeps its password for the phone login test.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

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

    /** The SMS code step: phone, code sent, code typed, next; gives the new-password screen. */
    private static LoginSigninActivity codeStep(LoginSigninActivity account, String phone, String code) throws Exception {
        // The code is not judged on this step. Even a wrong code reaches the new-password screen,
        // as the first call below shows. The check only happens when the new password is
        // submitted.
        type(account, R.id.ed_register_phone, phone);
        type(account, R.id.ed_register_msg, code);
        click(account, R.id.login);
        return follow(LoginSigninActivity.class);
    }

    @Test
    public void resetNeedsTheSmsCodeThenTheNewPasswordLogsIn() throws Exception {
        String phone = "13800138000";
        LoginSigninActivity login = loginScreen();
        click(login, R.id.go_resetpwd);
        LoginSigninActivity account = follow(LoginSigninActivity.class);
        assertEquals(string(R.string.reset_password), title(account));
        // A phone with no account gets the server's refusal, and the button stays usable.
        type(account, R.id.ed_register_phone, "13900000000");
        // The refusal comes back as a toast on the same account screen. The button is clicked
        // again below with a known phone, which shows it is still usable.
        click(account, R.id.tv_register_get_sms);
        await(() -> "用户不存在".equals(lastToast()));
        type(account, R.id.ed_register_phone, phone);
        click(account, R.id.tv_register_get_sms);
        // The server keeps the last code sent to each phone. Once it is there, the request has
        // arrived, and the code can be read back for the correct attempt.
        await(() -> server.lastSmsCode(phone) != null);

        LoginSigninActivity wrongCode = codeStep(account, phone, "wrong");
        assertEquals(string(R.string.set_new_password), title(wrongCode));
        type(wrongCode, R.id.ed_pwd_pwd, "NewPassw0rd");
        type(wrongCode, R.id.ed_pwd_again, "NewPassw0rd");
        click(wrongCode, R.id.login);
        // The failure toast is the change_pwd_fail text, a colon, then the server's message.
        await(() -> (string(R.string.change_pwd_fail) + ":验证码错误或已过期").equals(lastToast()));
        assertFalse(wrongCode.isFinishing());
        // The failed screen is closed by hand before the second attempt, which opens its own
        // new-password screen from the same account screen.
        wrongCode.finish();

        LoginSigninActivity password = codeStep(account, phone, server.lastSmsCode(phone));
        type(password, R.id.ed_pwd_pwd, "NewPassw0rd");
        type(password, R.id.ed_pwd_again, "NewPassw0rd");
        click(password, R.id.login);
        await(password::isFinishing);
        assertEquals(string(R.string.change_pwd_success), lastToast());
        // Success finishes both the new-password screen and the earlier code screen, which leaves
        // only the screen opened next.
        assertTrue(account.isFinishing());

        LoginSigninActivity again = follow(LoginSigninActivity.class);
        // The title shows that the screen opened after the reset is the phone login.
        assertEquals(string(R.string.login), title(again));
        type(again, R.id.ed_login_phone, phone);
        type(again, R.id.ed_login_pwd, "NewPassw0rd");
        click(again, R.id.login);
        await(again::isFinishing);
        started(HomeMapActivity.class);
    }
}
