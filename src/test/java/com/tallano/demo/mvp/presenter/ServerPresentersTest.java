package com.tallano.demo.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tallano.demo.bean.AccessInfo;
import com.tallano.demo.bean.AccessKeyInfo;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LoginEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.mvp.view.LDAPLoginView;
import com.tallano.demo.mvp.view.LoginView;
import com.tallano.demo.mvp.view.TraceView;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.toolkit.model.TrackResponse;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * The account and track presenters against the stand-in server, through the app's own Retrofit clients.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPresentersTest {
    private static StandInServer server;

    /** What a view was told: method name and first argument. */
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("tallano.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("tallano.server");
        server.stop();
    }

    private <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        }));
    }

    /** Runs the main looper until the view gets its next call, and returns it. */
    private Object[] next() throws InterruptedException {
        int seen = calls.size();
        for (int i = 0; i < 500 && calls.size() == seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the view got no answer", calls.size() > seen);
        return calls.get(seen);
    }

    private static AppComponent component() {
        return MyApp.getAppContext().getAppComponent();
    }

    @Test
    public void phoneLoginAnswersSuccessWrongPasswordAndUnknownUser() throws Exception {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), component().getLoginApi());
        presenter.attachView(view(LoginView.class));

        presenter.loginPhone("13800138000", "Passw0rd!");
        assertEquals("loginSuccess", next()[0]);
        presenter.loginPhone("13800138000", "wrong");
        assertEquals("密码错误", next()[1]);
        presenter.loginPhone("13911112222", "Passw0rd!");
        assertEquals("用户不存在", next()[1]);
    }

    @Test
    public void registerNeedsTheSmsCodeAndResetChangesThePassword() throws Exception {
        String phone = "13712345678";
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), component().getLoginApi());
        presenter.attachView(view(LoginView.class));

        presenter.sendSms(phone, 1);
        assertEquals("sendSmsSuccess", next()[0]);
        presenter.register(phone, "first-pw", "wrong");
        assertEquals("验证码错误或已过期", next()[1]);
        presenter.register(phone, "first-pw", server.lastSmsCode(phone));
        assertEquals("registerSuccess", next()[0]);
        presenter.sendSms(phone, 1);
        assertEquals("用户已注册", next()[1]);

        presenter.sendSms(phone, 3);
        assertEquals("sendSmsSuccess", next()[0]);
        presenter.resetPwd(phone, "second-pw", server.lastSmsCode(phone));
        assertEquals("resetPwdSuccess", next()[0]);
        presenter.loginPhone(phone, "first-pw");
        assertEquals("密码错误", next()[1]);
        presenter.loginPhone(phone, "second-pw");
        assertEquals("loginSuccess", next()[0]);
    }

    @Test
    public void accountAndLdapLoginGiveTheUserOrTheHttpError() throws Exception {
        LDAPLoginPresenter presenter = new LDAPLoginPresenter(RuntimeEnvironment.getApplication(), component().getLDAPLoginApi());
        presenter.attachView(view(LDAPLoginView.class));

        presenter.login(LoginEnum.STAND.name(), "demo", "demo1234");
        UserInfo user = (UserInfo) next()[1];
        assertEquals("u-demo", user.userId);
        assertEquals(LoginEnum.STAND.name(), user.accountType);
        presenter.login(LoginEnum.STAND.name(), "demo", "wrong");
        assertEquals("用户名或密码错误", next()[1]);
        presenter.login(LoginEnum.LDAP.name(), "ldapuser", "ldap1234");
        assertEquals("u-ldap", ((UserInfo) next()[1]).userId);
        presenter.login(LoginEnum.STAND.name(), "ldapuser", "ldap1234");
        assertEquals("用户名或密码错误", next()[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void trackQueryReturnsTheDevicesPositionsInTheRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.userId = "u-demo";
        user.token = "token";
        SharedPreferencesUtils.setUserInfo(context, user);
        AppInfo app = new AppInfo();
        app.accessKeys = new ArrayList<>();
        app.accessKeys.add(new AccessInfo());
        app.accessKeys.get(0).accessKey = new AccessKeyInfo();
        app.accessKeys.get(0).accessKey.value = "demo-access-key";
        MyApp.getAppContext().mCurAppInfo = app;
        // Two uploads of the same scan, as the SDK posts them for this device.
        String deviceId = DeviceIdUtil.getDeviceId(context);
        for (int i = 0; i < 2; i++) {
            post("/positioning/trace/v1/traces?access_key=demo-access-key", "{\"id\":\"t" + i + "\",\"asset\":{\"id\":\"" + deviceId
                    + "\"},\"location\":{\"wifis\":[{\"macAddress\":\"02:54:32:10:01:01\",\"signalStrength\":50},"
                    + "{\"macAddress\":\"02:54:32:10:01:02\",\"signalStrength\":60}]}}");
        }

        TracePresenter presenter = new TracePresenter(context, component().getDeviceRegisterApi());
        presenter.attachView(view(TraceView.class));
        presenter.getTrackList("2000-01-01 00:00:00", "2099-12-31 23:59:59");
        List<TrackResponse> track = (List<TrackResponse>) next()[1];
        assertEquals(2, track.size());
        assertEquals("t0", track.get(0).id);
        assertEquals(31.195, track.get(0).location.position.point.latitude, 0.001);
        assertTrue(track.get(0).location.position.point.longitude > 121.321 && track.get(0).location.position.point.longitude < 121.324);

        presenter.getTrackList("2000-01-01 00:00:00", "2000-01-02 00:00:00");
        assertEquals(0, ((List<TrackResponse>) next()[1]).size());
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
