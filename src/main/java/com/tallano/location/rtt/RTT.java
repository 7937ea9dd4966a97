/*
 * Singleton that turns periodic Wi-Fi scans into RTT ranging requests and feeds the measured
 * distances to an RTTLocator. Setup runs in order: initWifiRttManager stores the context and
 * ranging service, setSrcFileAsync parses the src.json asset, setupSrcDataMap indexes it by floor,
 * and setCurrentFloor loads that floor's per-MAC position, base and height maps. startRttLocation
 * then polls every 200 ms, keeps 802.11mc responders and requests ranging with this instance as
 * callback. onRangingResults keeps per-MAC distance histories and, once three MACs have data and 3
 * s have passed, delivers the result or error to the listener and EventBus.
 */
package com.tallano.location.rtt;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.wz.wifi.provider.WifiProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RTT extends RangingResultCallback {
    public static final String TAG = "RTT_INFO";
    public static final long FLAG_80211mc_RESPONDER = 2;
    private static final RTT INSTANCE = new RTT();
    /**
     * Caps each MAC's distance history; the oldest sample is dropped first.
     */
    private static final int MAX_LINKEDLIST_SIZE = 8;
    /**
     * BSSIDs never offered for ranging; matching is an exact string compare, so letter case must
     * agree.
     */
    private static List<String> filterAPList = new ArrayList<>();

    static {
        filterAPList.add("a8:5b:f7:5e:f3:e0");
        filterAPList.add("a8:5b:f7:5e:f3:e1");
        filterAPList.add("a8:5b:f7:60:e4:a1");
        filterAPList.add("a8:5b:f7:60:e4:a0");
        filterAPList.add("a8:5b:f7:60:61:80");
        filterAPList.add("a8:5b:f7:60:61:81");
        filterAPList.add("a8:5b:f7:60:53:00");
        filterAPList.add("a8:5b:f7:60:53:01");
    }

    private Context context;
    private Executor mainExecutor;
    private WifiRttManager wifiRttManager;
    private onRttLocationListener locationListener;
    private CompositeDisposable disposable = new CompositeDisposable();
    private RTTLocator rttLocator = new WayzRTTLocatorImpl();
    /**
     * Floor name to (MAC to AP record); setupSrcDataMap only adds to it and nothing clears it.
     */
    private Map<String, Map<String, RttSrcData.RTTFloorData.ApInfo>> floorDataMap = new HashMap<>();
    private Map<String, String> floorRefKeyMap = new HashMap<>();//楼层中的参考信息，如{一楼:mac}
    /**
     * MAC to recent distance samples, newest last; replaced by an empty map on every floor change.
     */
    private Map<String, List<DistanceInputInfo>> macDistanceInfoLinkedListMap = new HashMap<>();
    private Map<String, LatLng> macLatLngMap = new HashMap<>();
    private Map<String, Double> macBaisMap = new HashMap<>();
    private Map<String, Double> macHeightMap = new HashMap<>();
    /**
     * MAC to wall-clock time of its last successful ranging result, for any MAC, including ones
     * not on the current floor.
     */
    private Map<String, Long> macTimeStampMap = new HashMap<>();
    /**
     * Stops a second polling chain from being started while one is live.
     */
    private boolean isRunning = false;
    /**
     * Time of the start or the last locate call; onRangingResults uses it to throttle locating to
     * one call per 3 s.
     */
    private long lastStamp = 0;
    private String currentRefKey;
    private RttSrcData rttSrcData = new RttSrcData();

    public static RTT getInstance() {
        return INSTANCE;
    }

    public Map<String, Map<String, RttSrcData.RTTFloorData.ApInfo>> getFloorDataMap() {
        return floorDataMap;
    }

    /**
     * Needs context from initWifiRttManager. The asset is opened on the calling thread; decoding
     * and Gson parsing run on the io scheduler, and the consumer gets the parsed data on the main
     * thread.
     */
    public void setSrcFileAsync(Consumer<RttSrcData> dataConsumer) throws IOException {
        disposable.add(
            Single.just(context.getAssets().open("src.json"))//input stream
                .map(ConvertUtils::toString)//string
                .map(s -> new Gson().fromJson(s, RttSrcData.class))//src info
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataConsumer)
        );
    }

    public void setLocationListener(onRttLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Needs setupSrcDataMap to have run first; an unknown floor is logged and changes nothing, so
     * the previous floor's maps stay in place.
     */
    public void setCurrentFloor(String floorId) {
        if (!floorDataMap.containsKey(floorId)) {
            Log.e(TAG, "setCurrentFloor:" + floorId);
        }
        final Map<String, RttSrcData.RTTFloorData.ApInfo> srcApListData = floorDataMap.get(floorId);
        if (srcApListData != null) {
            setupLatLngMap(srcApListData);
            setupBaisMap(srcApListData);
            setupHeightMap(srcApListData);
            // Clearing the history keeps the old floor's samples from being mixed into the new
            // floor's fix.
            setupDistanceInfo();
            setupRefKey(floorId);
        }
    }

    private void setupDistanceInfo() {
        macDistanceInfoLinkedListMap = new HashMap<>();
    }

    private void setupBaisMap(Map<String, RttSrcData.RTTFloorData.ApInfo> srcApListData) {
        macBaisMap = new HashMap<>();
        for (Entry<String, RttSrcData.RTTFloorData.ApInfo> entry : srcApListData.entrySet()) {
            final Double base = entry.getValue().base;
            macBaisMap.put(entry.getKey(), base);
        }
    }

    private void setupHeightMap(Map<String, RttSrcData.RTTFloorData.ApInfo> srcApListData) {
        macHeightMap = new HashMap<>();
        for (Entry<String, RttSrcData.RTTFloorData.ApInfo> entry : srcApListData.entrySet()) {
            final Double height = entry.getValue().height;
            macHeightMap.put(entry.getKey(), height);
        }
    }

    /**
     * 获取当前楼层的位置参照系
     *
     * @param floorId 楼层id
     */
    private void setupRefKey(String floorId) {
        // Null when the floor had no refKey in the source data.
        currentRefKey = floorRefKeyMap.get(floorId);
    }

    private void setupLatLngMap(Map<String, RttSrcData.RTTFloorData.ApInfo> srcApListData) {
        macLatLngMap = new HashMap<>();
        for (Entry<String, RttSrcData.RTTFloorData.ApInfo> entry : srcApListData.entrySet()) {
            final RttSrcData.RTTFloorData.ApInfo.Point point = entry.getValue().point;
            macLatLngMap.put(entry.getKey(), new LatLng(point.lat, point.lon));
        }
    }

    /**
     * setSrcFileAsync: input :=> output floorDataMap
     */
    public void setupSrcDataMap(RttSrcData srcData) {
        // Kept as given so getSrcData returns the same object.
        this.rttSrcData=srcData;
        final List<RttSrcData.RTTFloorData> rTTFloorDataList = srcData.data;
        if (rTTFloorDataList != null) {
            for (RttSrcData.RTTFloorData rTTFloorData : rTTFloorDataList) {
                Map<String, RttSrcData.RTTFloorData.ApInfo> apInfoMap = new HashMap<>();
                for (RttSrcData.RTTFloorData.ApInfo apInfo : rTTFloorData.aps) {
                    // A MAC listed twice on one floor keeps its last record.
                    apInfoMap.put(apInfo.mac, apInfo);
                }
                // A floor name seen again, in this or a later call, replaces the earlier AP map
                // and refKey.
                floorDataMap.put(rTTFloorData.name, apInfoMap);
                floorRefKeyMap.put(rTTFloorData.name, rTTFloorData.refKey);
            }
        }

    }

    public RttSrcData getSrcData(){
        return rttSrcData;
    }
    

    public RTT() {
    }

    /**
     * Below Android P nothing is stored, so isRTTUSable returns false, startRttLocation does
     * nothing, and setSrcFileAsync has no context.
     */
    public void initWifiRttManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        this.context = context;
        wifiRttManager = (WifiRttManager) context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
        // Ranging callbacks are delivered on this executor, so onRangingResults and its map
        // updates run on the main thread.
        mainExecutor = context.getMainExecutor();
    }

    public boolean isRTTUSable() {
        if (wifiRttManager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return wifiRttManager.isAvailable();
        }
        return false;
    }

    /**
     * Only responders in the given scan are offered, one per BSSID.
     */
    public List<ScanResult> getAllApUsable(List<ScanResult> scanResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return new ArrayList<>();
        }

        List<ScanResult> rtScanList = new ArrayList<>();
        if (scanResults != null) {
            // For a BSSID seen twice in one scan, the later entry wins.
            Map<String, ScanResult> mapRtList = new HashMap<>();
            for (ScanResult scanResult : scanResults) {
                if (scanResult.is80211mcResponder() && !filterAPList.contains(scanResult.BSSID)) {
                    mapRtList.put(scanResult.BSSID, scanResult);
                }
            }
            List<ScanResult> byLevel = new ArrayList<>(mapRtList.values());
            Collections.sort(byLevel, (a, b) -> Integer.compare(a.level, b.level));
            for (ScanResult rt : byLevel) {
                rtScanList.add(rt);
                // With RTT_WINDOW_LENGTH 8, reaching 10 entries drops the first, so at most 9 are
                // returned. Entries are added weakest first, so the strongest ones are kept.
                if (rtScanList.size() == BuildConfig.RTT_WINDOW_LENGTH + 2) {
                    rtScanList.remove(0);
                }
            }
            //*****debug info start *******
            Log.e(TAG, "rtScanList size :{}: " + rtScanList.size());
            //*****debug info end *******
        }
        return rtScanList;
    }

    /**
     * Needs initWifiRttManager on Android P or later; repeated calls while running are ignored.
     */
    public void startRttLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        if (wifiRttManager == null) return;
        //for debug
        Log.e(TAG, "isRunning: " + isRunning);
        if (isRunning) return;
        //for debug
        Log.e(TAG, "startRttLocation: ");
        // Because the throttle counts from here, the first fix comes no sooner than 3 s after
        // starting.
        lastStamp = System.currentTimeMillis();
        disposable.add(
            Observable
                .interval(80 * 2 + 40, TimeUnit.MILLISECONDS)
                .map(aLong -> WifiProvider.getInstance().provide())
                .map(this::getAllApUsable)
                .filter(scanResults -> {
                    //for debug
                    Log.e(TAG, "got mc ap:{}: " + scanResults.size());
                    // Fewer than three responders cannot support a fix, so that tick sends no
                    // request.
                    return scanResults.size() >= 3;
                })
                .map(scanResults -> {
                    RangingRequest.Builder rangingRequestBuilder = new RangingRequest.Builder();
                    rangingRequestBuilder.addAccessPoints(scanResults);
                    return rangingRequestBuilder.build();
                })
                .subscribe(rangingRequest -> {
                    //for debug
                    Log.e(TAG, "rtt startRanging....");
                    // The callback is the singleton itself, so results reach onRangingResults
                    // through the main executor.
                    wifiRttManager.startRanging(rangingRequest, mainExecutor, getInstance());
                }, throwable -> {
                    //for debug
                    Log.e(TAG,"rtt fail : " + Log.getStackTraceString(throwable));
                    // The failed chain has ended: clear the flag so the restart is not ignored.
                    if (isRunning) {
                        isRunning = false;
                        startRttLocation();
                    }
                })
        );
        // Set after subscribing; the error handler reads it to decide whether to restart.
        isRunning = true;
    }

    private List<ScanResult> getMCAP() {
        List<ScanResult> scanResults = new ArrayList<>();
        ScanResult result;
        for (Entry<String, LatLng> item : macLatLngMap.entrySet()) {
            try {
                Class<?> sub = Class.forName("android.net.wifi.ScanResult");
                result = (ScanResult) sub.newInstance();
                result.BSSID = item.getKey();
                scanResults.add(result);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return scanResults;
    }

    /**
     * clear() disposes every subscription, including a pending src.json load, but unlike dispose()
     * leaves the container usable for a later start.
     */
    public void stopRttLocation() {
        if (disposable != null) disposable.clear();
        isRunning = false;
    }

    @Override
    public void onRangingFailure(int i) {
        Log.e("RTT_INFO", "onRangingFailure : " + i);
    }


    @Override
    public void onRangingResults(List<RangingResult> list) {
        //*****debug info start *******
        Log.e("RTT_INFO", "onRangingResults...");
        //*****debug info end *******
        tryPutDistanceToTarget(list);
        // Stale MACs are pruned before counting, so only MACs ranged within 10 s count toward the
        // minimum of three.
        truncateByTimeStamp(macDistanceInfoLinkedListMap);
        //*****debug info start *******
        Log.e(TAG, "macDistanceInfoLinkedListMap length ..." + macDistanceInfoLinkedListMap.size());
        //*****debug info end *******
        if (macDistanceInfoLinkedListMap.size() < 3) return;
        try {
            long disTime = System.currentTimeMillis() - lastStamp;
            Log.e(TAG, "disTime: " + disTime);
            // Throttle example: 2,000 ms since lastStamp skips locating; 3,100 ms locates and
            // resets lastStamp to now.
            if (disTime > 30 * 100) {
                lastStamp = System.currentTimeMillis();
                RTTResult locate = rttLocator.locate(macLatLngMap, macDistanceInfoLinkedListMap, macBaisMap, macHeightMap, currentRefKey);
                if (locationListener != null) locationListener.onRttLocation(locate);
                // The same RTTResult goes to the listener and to EventBus's default bus.
                EventBus.getDefault().post(locate);
            }
        } catch (RTTException e) {
            // Locator errors reach the listener and EventBus; a RuntimeException in the next
            // handler is only logged.
            if (locationListener != null) locationListener.onRttLocationErr(e);
            EventBus.getDefault().post(e);
            //for debug
            Log.e(TAG, "err RttException:{}" + e.getMessage());
        } catch (RuntimeException e) {
            //for debug
            Log.e(TAG, "err RuntimeException:{}" + Log.getStackTraceString(e));
        }
    }

    /**
     * Drops a MAC's whole history once its last successful ranging is over 10 s old.
     */
    private void truncateByTimeStamp(Map<String, List<DistanceInputInfo>> macDistanceInfoLinkedListMap) {
        Iterator<Entry<String, List<DistanceInputInfo>>> iterator = macDistanceInfoLinkedListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next().getKey();
            final Long stamp = macTimeStampMap.get(key);
            // A MAC with no recorded time is kept.
            if (stamp == null || stamp == 0) continue;
            // Example: a MAC last ranged 12,000 ms ago is removed; one ranged 9,000 ms ago stays.
            if (System.currentTimeMillis() - stamp > 10 * 1000) iterator.remove();
        }
    }

    /**
     * Stores each successful result for a MAC on the current floor as a sample in metres, appended
     * to that MAC's bounded history.
     */
    private void tryPutDistanceToTarget(List<RangingResult> rangingResults) {
        Log.e(TAG, "result Size : " + rangingResults.size());
        if (rangingResults != null && rangingResults.size() > 0) {
            for (RangingResult result : rangingResults) {
                Log.e(TAG, "result macAddress : " + result.getMacAddress() + "status : " + result.getStatus());
                // Failed results and ones without a MAC are skipped entirely and do not refresh
                // any timestamp.
                if (result.getStatus() != RangingResult.STATUS_SUCCESS || result.getMacAddress() == null) {
                    continue;
                }
                final String mac = result.getMacAddress().toString();
                // Recorded before the floor check, so off-floor MACs get timestamps too.
                macTimeStampMap.put(mac, System.currentTimeMillis());
                Log.e(TAG, "result macAddress : " + mac
                    + " distance : " + result.getDistanceMm()
                    + " millis : " + result.getRangingTimestampMillis());
                // Only MACs with a known position on the current floor are kept, matched by exact
                // MAC string.
                if (!macLatLngMap.containsKey(mac)) continue;
                // Millimetres to metres, e.g. 2,500 mm gives 2.5; negative readings are clamped to
                // 0.
                Double distance = result.getDistanceMm() / 1000d;
                if (distance < 0) distance = 0d;
                List<DistanceInputInfo> distanceInfoList = macDistanceInfoLinkedListMap.get(mac);
                if (distanceInfoList == null) {
                    distanceInfoList = new LinkedList<>();
                    macDistanceInfoLinkedListMap.put(mac, distanceInfoList);
                }
                DistanceInputInfo d = new DistanceInputInfo(distance, result.getRangingTimestampMillis());
                distanceInfoList.add(d);
                // After the ninth add, the oldest is removed, keeping eight samples.
                if (distanceInfoList.size() > MAX_LINKEDLIST_SIZE) distanceInfoList.remove(0);
            }
        }
    }

    /**
     * Both methods are called from onRangingResults, on the main executor thread.
     */
    public interface onRttLocationListener {
        void onRttLocation(RTTResult rttResult);

        void onRttLocationErr(RTTException e);
    }

}
