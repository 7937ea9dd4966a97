/*
 * Process-wide state and startup for the app. onCreate builds the Dagger graph, injects the
 * location client, option, APIs and helpers, and starts the background services. It then restores
 * the stored user and app so that location starts under that app's key. The SDK calls back into
 * the WzLocationListener methods, and each fix becomes a sticky KnowULocation for any later
 * subscriber. Screens reach this object through the static getAppContext() and read or set its
 * public fields directly.
 */
package com.tallano.demo.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.tallano.demo.BuildConfig;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.GlobalInfo;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerAppComponent;
import com.tallano.demo.dagger.module.AppModule;
import com.tallano.demo.dagger.module.WzLocationClientModule;
import com.tallano.demo.push.KnowUPushService;
import com.tallano.demo.scence.ScenceManager;
import com.tallano.demo.utils.BatterySavingManagerAccImp;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.IPLocationUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzLocationListener;
import com.tallano.location.rtt.RTT;
import com.wz.wifi.provider.WifiProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application: builds the AppComponent, starts what the screens use (location client, Wi-Fi
 * scans, motion profile, screen detector, office scene), and turns each SDK fix into a sticky
 * KnowULocation on EventBus. Push reaches KnowUPushService, registered with the push SDK. The events
 * "stop", "start_sensor", "start_learn_location" and "first_start_location" stop or (re)start
 * location.
 */
public class MyApp extends Application implements WzLocationListener {

    /**
     * Assigned at the start of onCreate, so getAppContext() and isLogin() return or use null until
     * then.
     */
    private static MyApp instance;
    /**
     * Bound to the main looper, so runDelay always runs its Runnable on the UI thread, whatever
     * thread posts it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AppComponent appComponent;
    /**
     * Activities that are created and not yet destroyed, kept by ActivityTracker; finishActivities
     * closes them all.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Created in onCreate before injection and read at once for the scene and layer switches, the
     * last fix and the fallback access key.
     */
    public GlobalInfo globalInfo;
    /**
     * Set in onCreate only when the stored last app belongs to the stored user. While it stays
     * null, getCurAccessKey uses the key in globalInfo and startLocation leaves the option's key
     * unchanged.
     */
    public AppInfo mCurAppInfo;
    /**
     * Read once in onCreate and sent to the SDK as the custom id on each startLocation.
     */
    public String deviceId;
    /**
     * The stored user's id, set together with mCurAppInfo and passed to option.setUserId; it may
     * be null.
     */
    public String userId;
    public boolean isFastMode = false;
    public boolean isMessageShowNotification = true;
    public boolean needcheckedUpdate = true;

    @Inject
    public WzLocationClient client;
    @Inject
    public WzLocationClientOption option;
    @Inject
    public IpLocationApi ipLocationApi;
    @Inject
    public ScenceManager scenceManager;
    @Inject
    public BatterySavingManagerAccImp batterySavingManagerAccImp;
    @Inject
    public WifiProvider provider;

    /**
     * Returns the Application from any class without a Context; it is null before onCreate.
     */
    public static MyApp getAppContext() {
        return instance;
    }

    public static boolean isLogin() {
        // Uses the static instance, so it must not be called before onCreate.
        return isLogin(instance);
    }

    /**
     * Logged in while a user with a token is stored and the token has not expired.
     */
    public static boolean isLogin(Context context) {
        // All three conditions must hold: a stored user, a non-empty token, and an age under
        // expiresIn. The age is measured in milliseconds. For example, tokenTime 1,000 and
        // expiresIn 3,600,000 give logged in until the clock reaches 3,601,000, where the
        // difference equals expiresIn and the check fails.
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(context);
        return userInfo != null && !TextUtils.isEmpty(userInfo.token)
                && System.currentTimeMillis() - userInfo.tokenTime < userInfo.expiresIn;
    }

    public static void runDelay(Runnable runnable, long delay) {
        // The delay is in milliseconds on the main looper; the post is never cancelled here.
        HANDLER.postDelayed(runnable, delay);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext() already returns this app during the rest of onCreate.
        instance = this;
        globalInfo = new GlobalInfo();
        // AppModule supplies the Application and Context. inject fills the @Inject fields, and
        // every step below uses those fields, so this must come before provider.start().
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        deviceId = DeviceIdUtil.getDeviceId(this);
        // getParam returns an Object; the cast relies on the value stored under this key being a
        // Boolean, with true when absent.
        isMessageShowNotification = (boolean) SharedPreferencesUtils.getParam(this, "SP_MESSAGE_SETTINGS", true);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Registers onEventBus, which lets other screens stop or restart location by posting an
        // Event.
        EventBus.getDefault().register(this);
        PushManager.getInstance().initialize(this);
        // Pushed messages are delivered to KnowUPushService once the push SDK is initialised on
        // the line above.
        PushManager.getInstance().registerPushIntentService(this, KnowUPushService.class);

        // These start on every process start, before any screen or login check.
        provider.start();
        batterySavingManagerAccImp.startProfile();
        appComponent.getPPT().start();
        if (globalInfo.isScenceDemoOn()) {
            scenceManager.start();
        }

        // Geofence events from the SDK are wrapped in an Event with msg geofence_event, which
        // HomePresenter.onEventBus turns into toasts or a fence refresh.
        client.setGeoFenceEventListener(events -> EventBus.getDefault().post(new Event(Event.geofence_event, events)));
        // The stored user's last app, by SplashActivity's rule, so that location starts under its key.
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(this);
        AppInfo appInfo = SharedPreferencesUtils.getLastApp(this);
        // The user id must be non-empty and match the app's userId. If it does not, for example
        // when another account used the app last, nothing is restored and the manifest key is
        // used.
        if (userInfo != null && appInfo != null && !TextUtils.isEmpty(userInfo.userId) && userInfo.userId.equals(appInfo.userId)) {
            userId = userInfo.userId;
            mCurAppInfo = appInfo;
        }
        // The RTT source data, which the home map shows while RTT is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && SharedPreferencesUtils.getRTT(this)) {
            // Only runs on API 28 (P) and above with the RTT setting on.
            RTT rtt = RTT.getInstance();
            rtt.initWifiRttManager(this);
            try {
                // setupSrcDataMap is called back once the source file is read. An IOException is
                // only printed, and RTT then runs without that data.
                rtt.setSrcFileAsync(rtt::setupSrcDataMap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Asks for the IP location on every start with the current key, so the home map has a
        // fallback before the first SDK fix.
        IPLocationUtil.callIpLocation(ipLocationApi.getIpLocation(getCurAccessKey()));
        // When this build flag is off, location waits for a start_sensor, start_learn_location or
        // first_start_location event.
        if (BuildConfig.ALWAYS_LOCATION) {
            startLocation();
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The last SDK fix, kept for four hours.
     */
    public WzLocation getLastWzLocation() {
        // Read from globalInfo, which sets the retention; only onLocationReceived stores into it,
        // so AMap fixes never replace it.
        return globalInfo.getLastLocation();
    }

    public boolean getIsWzLocation() {
        // Becomes true after the first SDK fix in onLocationReceived and is never reset in this
        // class.
        return globalInfo.isWzLocation();
    }

    /**
     * The access key of the chosen app, else the one in the manifest.
     */
    public String getCurAccessKey() {
        // Only the first access key entry is used. For example, an app with an empty key list, or
        // whose first key value is empty, falls back to globalInfo.getAccessKey().
        if (mCurAppInfo != null && mCurAppInfo.accessKeys != null && mCurAppInfo.accessKeys.size() > 0
                && !TextUtils.isEmpty(mCurAppInfo.accessKeys.get(0).accessKey.value)) {
            return mCurAppInfo.accessKeys.get(0).accessKey.value;
        }
        return globalInfo.getAccessKey();
    }

    public void finishActivities() {
        // Loops over a copy because finishing an activity leads ActivityTracker to remove it from
        // the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Starts location with the chosen app's key and this device as custom id.
     */
    private void startLocation() {
        // Unlike getCurAccessKey, the key value is not checked for emptiness, and with no app the
        // option keeps whatever key it already holds.
        if (mCurAppInfo != null && mCurAppInfo.accessKeys != null && mCurAppInfo.accessKeys.size() > 0) {
            option.setAccessKey(mCurAppInfo.accessKeys.get(0).accessKey.value);
            option.setAppId(mCurAppInfo.accessKeys.get(0).accessKey.applicationId);
        }
        option.setCustomId(deviceId);
        option.setUserId(userId);
        // The option is set again before each start, so changes to learn mode or the track list
        // apply on this start.
        client.setLocationOption(option);
        client.startLocation(this);
    }

    /**
     * Runs on the main thread. An unknown msg is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (Event.stop.equals(event.msg)) {
            client.stopLocation();
        } else if (Event.start_sensor.equals(event.msg)) {
            // Learn mode is turned off before a normal start, because the same injected option
            // carries the flag from an earlier learn start.
            option.setLearnMode(false);
            startLocation();
        } else if (Event.start_learn_location.equals(event.msg)) {
            option.setLearnMode(true);
            // Learn mode also needs the fixed LEARN_TRACK_LIST from WzLocationClientModule.
            option.setTrackList(WzLocationClientModule.LEARN_TRACK_LIST);
            startLocation();
        } else if (Event.first_start_location.equals(event.msg)) {
            startLocation();
        }
    }

    @Override
    public void onLocationReceived(WzLocation location) {
        // Only SDK fixes update the flag and the last location; AMap fixes below are only
        // forwarded.
        globalInfo.setWzLocation(true);
        globalInfo.setLastLocation(location);
        // Posted sticky so that a subscriber that registers later, such as HomePresenter in
        // attachView, receives the newest fix at once.
        EventBus.getDefault().postSticky(makeKnowULocation(location, KnowULocation.FROM.WZ));
    }

    @Override
    public void onALocationReceived(WzLocation location) {
        EventBus.getDefault().postSticky(makeKnowULocation(location, KnowULocation.FROM.AMAP));
    }

    @Override
    public void onLocationError(WzException e) {
        // The error itself is the event, posted non-sticky; HomePresenter.onLocationError shows it
        // only while attached.
        EventBus.getDefault().post(e);
    }

    /**
     * AMap location errors are dropped.
     */
    @Override
    public void onALocationError(WzException e) {
    }

    private KnowULocation makeKnowULocation(WzLocation location, KnowULocation.FROM from) {
        // Copies the place, area and address details from the fix onto the event, so subscribers
        // read them from KnowULocation fields.
        KnowULocation knowULocation = new KnowULocation(location, from);
        knowULocation.curPlace = location.getPlace();
        knowULocation.businessAreas = location.getBusinessAreas();
        knowULocation.nearbyPlaces = location.getNearbyPlaces();
        knowULocation.province = location.getProvince();
        knowULocation.city = location.getCity();
        knowULocation.address = location.getAddress();
        knowULocation.floor = location.getFloor();
        knowULocation.curBuilding = location.getBuildingName();
        return knowULocation;
    }

    /**
     * Tracks only creation and destruction; the other callbacks do nothing.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
