/*
 * Runs a repeating Wi-Fi scan upload from one process-wide instance. While running, every 10
 * seconds it scans access points, wraps them in a Track, and posts it as JSON if the network is
 * up. It joins the first result's building, floor and name with commas, shows that text as a
 * notification and keeps it. setContext and setApi must run before start(). stop() halts the ticks
 * and disposes the subscription, and start() can be called again later.
 */
package com.tallano.demo.ppt;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.demo.common.MyApp;
import com.tallano.demo.common.PingpingTongApi;
import com.tallano.location.toolkit.utils.ApikeyUtil;
import com.tallano.demo.utils.CommonUtil;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.NotificationsUtils;
import com.tallano.demo.utils.Rx;
import com.wz.ppt.model.LocalInfo;
import com.wz.ppt.model.LocationInfo;
import com.wz.wifi.provider.WifiNetwork;
import com.wz.wifi.provider.WifiProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PingPingTongManager {

    private static final PingPingTongManager MANAGER = new PingPingTongManager();

    public static PingPingTongManager getManager() {
        return MANAGER;
    }

    private WifiProvider provider;
    /**
     * Written by start and stop but read inside takeWhile on the timer's thread, hence volatile;
     * once false, the next tick completes the stream.
     */
    private volatile boolean isRunning = true;
    private CompositeDisposable disposable = new CompositeDisposable();
    private PingpingTongApi api;
    private LocalInfo info;
    private NotificationsUtils notification;

    private String lastScreenText = "";

    private String TAG = PingPingTongManager.class.getSimpleName();

    /**
     * Fills the device-level fields each Track carries. info and provider are used on every tick.
     */
    public void setContext(Context context) {
        info = new LocalInfo();
        provider = WifiProvider.getInstance();
        info.deviceId = DeviceIdUtil.getDeviceId(context);
        info.apiKey = ApikeyUtil.checkAppKey(context);
        info.product = "knowu";
        notification = new NotificationsUtils(context);
    }

    public void setApi(PingpingTongApi api) {
        this.api = api;
    }

    public void start() {
        isRunning = true;
        // Each call adds a new subscription, so start() twice without stop() runs two pipelines.
        disposable.add(startSyncWifiData());
    }

    private Disposable startSyncWifiData() {
        // The first tick comes after 10 s, not immediately. Empty result lists are dropped before
        // get(0), and at least one of building, floor or name must be non-empty. A null part
        // prints as "null": building "A", floor "2" and name null give "A,2,null".
        return Rx.subscribeOnIoObserverOnMain(Observable
                .interval(10000, TimeUnit.MILLISECONDS)
                .takeWhile(l -> isRunning)
                .map(l -> {
                    List<ScanResult> wifiList = provider.provide();
                    Log.e("PPT",wifiList.size()+"");
                    Vector<WifiNetwork> networks = WifiProvider.convertToWifiScanList(wifiList);
                    LocationInfo locationInfo = new LocationInfo(
                            null,
                            networks,
                            null,
                            50,
                            "", true);
                    return TrackManager.getLocationTrack(info, locationInfo);
                })
                .filter(track -> CommonUtil.isNetworkConnected(MyApp.getAppContext()))
                .flatMap(track -> api.postTrack(RequestBody.create(
                        MediaType.parse("application/json"),
                        track.toJsonString()
                )))
                .filter(list -> list.size() > 0)
                .map(list -> list.get(0))
                .filter(response -> !TextUtils.isEmpty(response.building) || !TextUtils.isEmpty(response.floor)
                        || !TextUtils.isEmpty(response.name))
                .map(response -> response.building + "," + response.floor + "," + response.name)
                .filter(s -> !TextUtils.isEmpty(s)))
                .subscribe(lastScreenText -> {
                    showNotification(lastScreenText);
                    // The lambda parameter shadows the field, so this. is needed to store it.
                    this.lastScreenText = lastScreenText;
                }, e -> {
                    Log.e(TAG, Log.getStackTraceString(e));
                    // Any error ends this stream, so start() subscribes a fresh one whose first
                    // tick comes 10 s later.
                    start();
                });
    }

    private void showNotification(String lastScreenText) {
        if (MyApp.getAppContext().globalInfo.isPPTDemoOn()) {
            // Exceptions are swallowed here so they cannot reach the subscriber's error path,
            // which would restart the stream.
            try {
                this.notification.sendNotification0("检测到屏幕", lastScreenText);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void stop() {
        isRunning = false;
        // clear() disposes the held subscriptions but, unlike dispose(), leaves the composite
        // usable for a later start().
        disposable.clear();
    }

}
