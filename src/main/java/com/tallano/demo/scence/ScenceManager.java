/*
 * Polls Wi-Fi scan results every ten seconds and raises a notification when the strongest of four
 * fixed office networks is at -60 dBm or stronger. setContext must be called before start, because
 * the polling map reads provider and showNotification uses notification. start and stop share the
 * volatile isRunning flag and the CompositeDisposable. stop ends any later tick through takeWhile
 * and disposes the subscription. A notification is shown only when the global scene-demo switch is
 * on.
 */
package com.tallano.demo.scence;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.NotificationsUtils;
import com.tallano.demo.utils.Rx;
import com.wz.wifi.provider.WifiProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScenceManager {
    private WifiProvider provider;
    /**
     * Volatile because the flag is written by start and stop but read inside the Rx chain on a
     * background thread.
     */
    private volatile boolean isRunning = true;
    private NotificationsUtils notification;

    /**
     * clear() in stop disposes the current poller but leaves the container usable, so a later
     * start can add a new one.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public void setContext(Context context) {
        this.provider = WifiProvider.getInstance();
        this.notification = new NotificationsUtils(context);
    }

    public void start() {
        isRunning = true;
        // Each call adds another independent poller to the container, so stop must come between
        // two starts to keep a single one running.
        disposable.add(startSyncWifiData());
    }

    public void stop() {
        isRunning = false;
        disposable.clear();
    }

    private Disposable startSyncWifiData() {
        // interval first emits after the initial 10-second delay, not immediately at subscribe
        // time.
        return Rx
                .subscribeOnIoObserverOnMain(Observable.interval(10 * 1000, TimeUnit.MILLISECONDS)
                        .takeWhile(rssiTmp -> isRunning)
                        .map(res -> {
                            List<ScanResult> rawList = provider.provide();
                            List<ScanResult> cleardList = new ArrayList<>();
                            for (ScanResult sr : rawList) {
                                // Ad-hoc (IBSS) networks are skipped before the SSID check.
                                if (sr.capabilities.contains("[IBSS]")) {
                                    continue;
                                }
                                // Only these four exact SSIDs count, compared case-sensitively.
                                if (sr.SSID.equals("ACME Office")
                                        || sr.SSID.equals("ACME Office 5G")
                                        || sr.SSID.equals("ACME Guest")
                                        || sr.SSID.equals("ACME Public Device")) {
                                    cleardList.add(sr);
                                }
                            }

                            // false means no office network was seen, so the subscriber shows
                            // nothing for this tick.
                            if (cleardList.isEmpty()) {
                                return false;
                            }

                            // strongest signal (smallest absolute level) first
                            Collections.sort(cleardList, (o1, o2) -> {
                                // Levels are negative dBm, so ordering by absolute value puts -45
                                // ahead of -70.
                                if (Math.abs(o1.level) > Math.abs(o2.level)) {
                                    return 1;
                                } else if (Math.abs(o1.level) < Math.abs(o2.level)) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            });
                            for (ScanResult result : cleardList) {
                                Log.e("ScenceManager", "level:" + Math.abs(result.level));
                            }
                            // True when the strongest office network is at -60 dBm or stronger.
                            // For example, -50 gives 50 and true; -65 gives 65 and false.
                            return Math.abs(cleardList.get(0).level) <= 60;
                        }))
                .subscribe(res -> {
                    if (res) {
                        showNotification();
                    }
                }, t -> {
                    // After logging, start() sets isRunning back to true and adds a fresh
                    // subscription, so an error in provide or in the map restarts polling after
                    // another 10-second delay.
                    Log.e("ScenceManager", Log.getStackTraceString(t));
                    start();
                });
    }

    private void showNotification() {
        // When the scene-demo switch is off, matches are still computed each tick, but nothing is
        // shown.
        if (!MyApp.getAppContext().globalInfo.isScenceDemoOn()) {
            return;
        }
        try {
            Log.e("ScenceManager", "showNotification");
            // Any exception from sending is caught and ignored, so the polling subscription keeps
            // running.
            notification.sendNotification0("示例公司", "进入");
        } catch (Exception e) {

        }
    }
}
