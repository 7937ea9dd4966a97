/*
 * Throttles Wi-Fi scan requests and caches the latest scan result for the location toolkit. init
 * prepares the battery-saving manager and a default Wi-Fi manager unless one was injected earlier.
 * start registers this object as the scan listener and picks the scan interval, and each process
 * call asks for a scan only once that interval has passed since the last request. Results arrive
 * through onWifiScanComplete, which stores them with a timestamp. getLastWifiNetworks hands them
 * out only while that timestamp is fresh, and the first result after each start call fires
 * FirstScanCallback.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Build;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.wz.wifi.provider.WifiManager;
import com.wz.wifi.provider.WifiNetwork;
import com.wz.wifi.provider.WifiScanListener;

import java.util.Vector;

public class WifiController extends BaseController implements Controller, WifiScanListener {

    private Context context;
    private BatterySavingManager batterySavingManager;
    private WifiManager wifiManager;

    /**
     * Replaced on each non-null scan result, never modified in place; null until the first result
     * arrives.
     */
    private volatile Vector<WifiNetwork> currentWifiNetworks;
    private boolean firstScan = true;
    private FirstScanCallback callback;
    /**
     * Floor in milliseconds for the scan interval on Android 9 (API 28) and later.
     */
    private static final int VERSION_9_0_MIN_SCAN_INTERVAL = 40000; //android 9.0最小扫描间隔


    /**
     * A wifiManager injected before this call is kept. start uses wifiManager directly, so init
     * must run before start.
     */
    public void init(Context context, FirstScanCallback callback) {
        this.callback = callback;
        this.context = context;

        batterySavingManager = BatterySavingManagerAccImp.getInstance();
        batterySavingManager.init(context);

        //为了兼容性单独测试 可以注入注入wifiManager请在此之前
        if (wifiManager == null) {
            wifiManager = new DefaultWifiManager(context);
        }
    }


    private volatile long lastResultTimeStamp = 0;
    private volatile long lastScanTimeStamp = 0;

    /**
     * Multiplier on an interval that gives the age at which a cached result counts as stale, e.g.
     * a 40000 ms interval gives 56000 ms.
     */
    private static final double TIME_OUT_FACTORY = 1.4;

    /**
     * Milliseconds between scan requests. It stays 0 until start sets it, and while it is 0
     * checkMinScan never throttles.
     */
    private volatile int scanInterval = 0;

    /**
     * -1 and 0 leave the current interval unchanged. On API 28+ smaller values are raised to
     * 40000, so 15000 becomes 40000 while 60000 stays. A later start overwrites this value.
     */
    synchronized void adjustInterval(int interval) {
        if(interval == -1 || interval == 0) return;

        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (interval < VERSION_9_0_MIN_SCAN_INTERVAL) {
                    interval = VERSION_9_0_MIN_SCAN_INTERVAL;
                }
            }
            LogUtil.e("CONTROL_SERVICE","[wifi]adjustInterval调整wifi扫描间隔："+interval);
            scanInterval = interval;
        }catch (Exception e){
            LogUtil.e("WzException",e.toString());
        }
    }

    @Override
    public void start(int mode, int interval, LocationOption option) {
        // Reset even when already running, so the next result fires the first-scan callback again.
        firstScan = true;
        try{
            this.option = option;
            // option is replaced before this check, so a repeated start swaps options without
            // registering again.
            if (isRunning()) return;
            super.start(mode, interval, option);
            wifiManager.register();
            wifiManager.setWifiChangeListener(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                scanInterval = VERSION_9_0_MIN_SCAN_INTERVAL;
            } else {
                scanInterval = 10000;
            }

            LogUtil.e("CONTROL_SERVICE","[wifi]开始Wi-Fi扫描计时器，当前扫描间隔："+scanInterval);
            isRunning = true;
        }catch (Exception e){
            LogUtil.e("WzException",e.toString());
        }
    }

    @Override
    public void stop() {
        try{
            if (!isRunning()) return;
            super.stop();
            LogUtil.e("CONTROL_SERVICE","[wifi]停止Wi-Fi扫描计时器");
        }catch (Exception e){
           LogUtil.e("WzException",e.toString());
        }
    }

    @Override
    public void onDestroy() {
        try{
            // The manager's pending scan is cancelled and its registration undone even when the
            // controller was not running.
            stop();
            if (wifiManager != null) {
                wifiManager.cancelWifiScan();
                wifiManager.deregister();
            }
        }catch (Exception e){
            LogUtil.e("WzException",e.toString());
        }
    }

    @Override
    public void process() {
        if (!isRunning()) return;
        startWifiScan();
    }

    @Override
    public void beforeProcess() {
    }

    private boolean checkLastScanTimeOut() {
        LogUtil.e("TAG_WIFISCAN", "[wifi]checkLastScanTimeOut:" + lastScanTimeStamp + " " + scanInterval);
        // 0 means no scan has been requested yet, which counts as not timed out.
        if (lastScanTimeStamp == 0) {
            return false;
        }
        return System.currentTimeMillis() - lastScanTimeStamp > scanInterval;
    }

    private boolean checkLastScanResultTimeOut() {
        LogUtil.e("TAG_WIFISCAN", "[wifi]checkLastScanResultTimeOut:" + lastResultTimeStamp + " " + option.interval);
        if (lastResultTimeStamp == 0) {
            return false;
        }
        return System.currentTimeMillis() - lastResultTimeStamp > option.interval * TIME_OUT_FACTORY;
    }


    public Vector<WifiNetwork> getLastWifiNetworks() {
        // A cached result is withheld once it is older than 1.4 times scanInterval or older than
        // 60000 ms, whichever comes first. With scanInterval 40000, a result 57000 ms old returns
        // null. Before any result the cached list itself is null.
        if ((lastResultTimeStamp > 0 && scanInterval > 0 && System.currentTimeMillis() - lastResultTimeStamp > scanInterval * TIME_OUT_FACTORY)
                || (lastResultTimeStamp > 0 && System.currentTimeMillis() - lastResultTimeStamp > 60000)
        ) {
            LogUtil.e("TAG_WIFISCAN", "[wifi]结果超时 返回null");
            return null;
        } else {
            LogUtil.e("TAG_WIFISCAN", "[wifi]结果未超时");
            return currentWifiNetworks;
        }
    }


    @Override
    public void onWifiScanComplete(Vector<WifiNetwork> currentWifiNetworks) {
        // A null scan keeps the previous list and timestamp but still ends the first-scan phase.
        if (currentWifiNetworks != null) {
            LogUtil.e("TAG_WIFISCAN", "[wifi]扫描结果:" + currentWifiNetworks.size());
            this.currentWifiNetworks = currentWifiNetworks;
            lastResultTimeStamp = System.currentTimeMillis();
        }
        if (firstScan && callback != null) {
            callback.onFirstScan();
        }
        firstScan = false;
    }


    private boolean checkMinScan() {
        long diffTime = System.currentTimeMillis() - lastScanTimeStamp;
        LogUtil.e("TAG_WIFISCAN", "[wifi]diffTime:" + diffTime);
        // True means it is too soon to scan. Before any scan lastScanTimeStamp is 0, so diffTime
        // is the whole epoch time, far above the interval, and the scan goes ahead.
        return diffTime > 0 && diffTime < scanInterval;
    }

    private void startWifiScan() {
        //距上次扫描不足扫描间隔时不再扫描
        if (checkMinScan()) return;
        try {
            // In serviceMode 1, after the first scan, a request is made only while the
            // battery-saving manager reports active; other modes always request. The timestamp
            // below is updated even when no request was made, so the throttle still waits a full
            // interval.
            if (option.serviceMode == 1) {
                if (firstScan) {     //第一次扫描不管是什么模式
                    wifiManager.setWifiChangeListener(this);
                    LogUtil.e("TAG_WIFISCAN", "[wifi]初始状态 开始扫描Wi-Fi 扫描：" + wifiManager.requestWifiScan());
                } else if (wifiManager != null && batterySavingManager.isActive()) {
                    wifiManager.setWifiChangeListener(this);
                    LogUtil.e("TAG_WIFISCAN", "[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + wifiManager.requestWifiScan());
                }
            } else {
                LogUtil.e("TAG_WIFISCAN", "[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + wifiManager.requestWifiScan());
            }
            lastScanTimeStamp = System.currentTimeMillis();
        }catch (Exception e){
            LogUtil.e("WzException",e.toString());
        }
    }

    public String getConnectingWifiMacAddress() {
        return wifiManager.getConnectingWifiMacAddress();
    }

    /**
     * Marks the cached result as fresh now, which pushes back the staleness cut-off in
     * getLastWifiNetworks without a new scan.
     */
    public void  extendTimeOut(){
        lastResultTimeStamp = System.currentTimeMillis();
    }


    //获取到第一次wifi扫描结果的回调
    public interface FirstScanCallback {
        public void onFirstScan();
    }
}
