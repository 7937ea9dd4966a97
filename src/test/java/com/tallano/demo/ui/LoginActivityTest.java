/*
 * Drives LoginActivity, and MainActivity once, under Robolectric against the test server.
 * HomeScreens.startServer publishes that server's URL as a system property for the whole class,
 * and each test's screens are closed afterwards. The first test follows privacy consent: two
 * refusals finish the login screen with no consent stored, consent is then given on the main
 * screen, and the login screen that follows asks for permissions and fills the device id. The
 * second test checks the order of field validation, the password visibility toggle, and where
 * account and LDAP logins lead and what they store. The third test opens the agreement and privacy
 * pages from the links' clickable spans.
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
import static com.tallano.demo.ui.HomeScreens.signIn;
import static com.tallano.demo.ui.HomeScreens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.MapsInitializer;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screen: privacy consent and permissions, account and LDAP login, the agreement and privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs once before any test, so every screen opened in this class reads the same server URL
     * from the system property.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        HomeScreens.startServer();
    }

    /**
     * Runs after each test, so screens and dialogs from one test do not stay open into the next
     * one.
     */
    @After
    public void closeScreens() {
        EntryScreens.closeAll();
    }

    /**
     * Clears the property before stopping the server, the reverse order of startServer.
     */
    @AfterClass
    public static void stopServer() {
        HomeScreens.stopServer();
    }

    /** The privacy dialog when it shows (the main screen also shows its update dialog), else null. */
    private static Dialog privacyDialog() {
        // The last dialog that is still showing and has a tv_cancel view is returned. Dialogs
        // without that view, such as the main screen's update dialog, are passed over, and
        // dismissed ones fail isShowing. Null means no privacy dialog is up, which is what the
        // tests assert after refusing or confirming.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_cancel) != null) found = dialog;
        }
        return found;
    }

    private static String privacyText() {
        // Needs the privacy dialog to be showing, or privacyDialog returns null and this throws
        // NullPointerException. The texts are joined with " / ", so startsWith checks the first
        // non-empty text in the dialog.
        return texts(privacyDialog().getWindow().getDecorView());
    }

    @Test
    public void privacyRefusedTwiceLeaves_agreedAsksForPermissions() {
        // The consent flag is read from this app before and after each dialog step.
        MyApp app = MyApp.getAppContext();
        LoginActivity refused = open(LoginActivity.class);
        assertTrue(privacyText().startsWith("欢迎使用WAYZING"));
        // The first refusal keeps the dialog open and swaps its text for a second prompt.
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(privacyText().startsWith("您需要同意《服务协议》"));
        // The second refusal closes the dialog, finishes the login screen, and leaves consent
        // false.
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertNull(privacyDialog());
        assertFalse(MapsInitializer.getPrivacyAgree(app));

        // A stored user and chosen app let MainActivity open, and it shows the same first privacy
        // text; consent is given there.
        signIn("demo-access-key", "app-demo");
        open(MainActivity.class);
        assertTrue(privacyText().startsWith("欢迎使用WAYZING"));
        privacyDialog().findViewById(R.id.tv_confirm).performClick();
        assertNull(privacyDialog());
        assertTrue(MapsInitializer.getPrivacyAgree(app));

        // With consent stored, the login screen skips the dialog and requests these five
        // permissions. assertArrayEquals also checks their order.
        LoginActivity agreed = open(LoginActivity.class);
        assertNull(privacyDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(agreed).getLastRequestedPermission();
        String[] wanted = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(wanted, request.requestedPermissions);
        // The grant is made on the app's shadow before the result is delivered, so later
        // permission checks agree with the result array.
        shadowOf(app).grantPermissions(wanted);
        // deviceId is cleared so that the final assertion shows the permission result handler set
        // it.
        app.deviceId = null;
        agreed.onRequestPermissionsResult(request.requestCode, wanted, new int[wanted.length]); // all PERMISSION_GRANTED
        assertEquals(DeviceIdUtil.getDeviceId(app), app.deviceId);
    }

    @Test
    public void accountLoginOpensTheAppList_ldapLoginTheMainScreenWithTheDefaultApp() throws Exception {
        MyApp app = MyApp.getAppContext();
        MapsInitializer.updatePrivacyAgree(app, true);
        LoginActivity login = open(LoginActivity.class);
        // Validation runs in a fixed order: user name, then password, then the agreement checkbox.
        // Each click with one more input filled gives the next toast.
        click(login, R.id.tv_login);
        assertEquals(app.getString(R.string.username_cant_be_null), lastToast());
        type(login, R.id.et_user_name, "demo");
        click(login, R.id.tv_login);
        assertEquals(app.getString(R.string.pwd_cant_be_null), lastToast());
        type(login, R.id.et_user_pwd, "wrong");
        click(login, R.id.tv_login);
        assertEquals("请先阅读并同意协议", lastToast());
        click(login, R.id.checkbox);
        click(login, R.id.tv_login);
        // Only with the checkbox ticked does the request reach the server. The answer comes
        // asynchronously, so await runs the main looper for up to 30 s until that toast appears.
        await(() -> "用户名或密码错误".equals(lastToast()));

        EditText password = login.findViewById(R.id.et_user_pwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on iv_pwd_close toggles between hidden and shown text, so two taps restore the
        // password mask.
        click(login, R.id.iv_pwd_close);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_pwd_close);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.et_user_pwd, "demo1234");
        // With this password the account login succeeds.
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertEquals(app.getString(R.string.login_success), lastToast());
        // An account login leads to MyAppManageActivity with FROM_TYPE 1. The user is stored, but
        // no last app is stored yet.
        assertEquals(1, started(MyAppManageActivity.class).getIntExtra(MyAppManageActivity.FROM_TYPE, 0));
        assertEquals("u-demo", SharedPreferencesUtils.getUserInfo(app).userId);
        assertNull(SharedPreferencesUtils.getLastApp(app));

        LoginActivity ldap = open(LoginActivity.class);
        // The login-type toggle switches to LDAP. Its own label then offers the common login, and
        // the user name hint changes to the LDAP one.
        click(ldap, R.id.tv_login_type);
        assertEquals(app.getString(R.string.common_login), ((TextView) ldap.findViewById(R.id.tv_login_type)).getText().toString());
        assertEquals(app.getString(R.string.ldap_user_name), ((EditText) ldap.findViewById(R.id.et_user_name)).getHint().toString());
        type(ldap, R.id.et_user_name, "ldapuser");
        type(ldap, R.id.et_user_pwd, "ldap1234");
        click(ldap, R.id.checkbox);
        // An LDAP login goes straight to MainActivity. It stores the server's default app as the
        // last app, and that app's userId is the LDAP user's.
        click(ldap, R.id.tv_login);
        await(ldap::isFinishing);
        started(MainActivity.class);
        assertEquals("u-ldap", SharedPreferencesUtils.getUserInfo(app).userId);
        assertEquals("app-ldap-default", SharedPreferencesUtils.getLastApp(app).id);
        assertEquals("u-ldap", app.mCurAppInfo.userId);
    }

    @Test
    public void theLinksOpenTheAgreementAndPrivacyPagesFromTheServer() {
        // Consent is stored directly, so no privacy dialog covers the screen.
        MapsInitializer.updatePrivacyAgree(MyApp.getAppContext(), true);
        LoginActivity login = open(LoginActivity.class);
        TextView links = login.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement's link comes first in the text, then the privacy policy's.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        // After the sort, paths[i] is the path expected for spans[i].
        String[] paths = {"/user_agreement/index.html", "/sdk_policy/index.html"};
        for (int i = 0; i < 2; i++) {
            // Calling onClick with the TextView acts as a tap on that span.
            spans[i].onClick(links);
            WebViewActivity page = follow(WebViewActivity.class);
            // The page's text comes from the server's response, which holds this marker text.
            assertTrue(texts(page.getWindow().getDecorView()).contains("示例隐私权政策"));
            String url = shadowOf((WebView) page.findViewById(R.id.web_view_id)).getLastLoadedUrl();
            // The loaded URL is the server's URL plus the page path, so both pages come from the
            // configured server.
            assertEquals(server.url() + paths[i], url);
        }
    }
}
