/*
 * Runs timed positioning rounds. Each process() tick merges the latest Wi-Fi scan (deduplicated by
 * MAC), the GNSS fix, cell info, a passive fix and fresh Bluetooth beacons into a LocationInfo,
 * and the subclass's handleLocationInfo decides what to do with it. sendTrackToServer posts a
 * Track either to each learn-mode URL in turn or to one trace URL. It runs the server's point
 * through the shared CascadeFilter, then caches the point and delivers it to the client. When the
 * trace request fails, a GNSS fix with accuracy of 50 m or better is filtered and delivered
 * instead. process does nothing until start has run, and stop resets the filter and the first-scan
 * flag so the next start begins fresh.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.filter.CascadeFilter;
import com.tallano.location.toolkit.filter.CascadeFilterParams;
import com.tallano.location.toolkit.filter.OutlierCritieria;
import com.tallano.location.toolkit.filter.PrimeFilterParams;
import com.tallano.location.toolkit.gnss.GnssHelper;
import com.tallano.location.toolkit.gnss.PassiveManager;
import com.tallano.location.toolkit.model.BlueToothObservation;
import com.tallano.location.toolkit.model.FLocation;
import com.wz.ppt.model.LngLat;
import com.wz.ppt.model.LocationInfo;
import com.wz.ppt.model.LocationMode;
import com.tallano.location.toolkit.model.LocationOption;
import com.wz.ppt.model.LocationResponse;
import com.wz.ppt.model.Position;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.model.TransportMode;
import com.tallano.location.toolkit.task.HttpResponse;
import com.tallano.location.toolkit.task.SyncHttp;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;
import com.tallano.location.toolkit.telephony.TelephonyManager;
import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;
import com.tallano.location.toolkit.trust.MockLocationDetector;
import com.tallano.location.toolkit.utils.CacheUtil;
import com.tallano.location.toolkit.utils.CommonUtil;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.utils.MessageHelper;
import com.tallano.location.toolkit.utils.TrackManager;
import com.tallano.location.toolkit.utils.TrackUtil;
import com.wz.wifi.provider.WifiNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Subclasses supply handleLocationInfo and handleHttpResponse, and the Wi-Fi first-scan callback
 * lets this class retime its own timer.
 */
public abstract class BaseServiceController extends BaseController implements Controller, WifiController.FirstScanCallback {

    protected Context context;

    protected WifiController wifiController;

    protected GnssHelper gnssHelper;

    protected PassiveManager passiveManager;

    protected TelephonyStatusMonitor telephonyManager;

    /**
     * hasWifi, hasGps, hasCell and hasBluetooth are cleared and recomputed at the start of every
     * aggregateLocationInfoRequest, and afterProcess reads them to decide whether the current mode
     * had any usable source.
     */
    protected boolean hasWifi = false;

    protected boolean hasGps = false;

    protected boolean hasCell = false;

    protected boolean hasBluetooth = false;

    protected volatile boolean isInMainScene = false;

    /**
     * Timer period passed to start; onFirstScan reuses it when it restarts the timer after the
     * first Wi-Fi scan.
     */
    protected int interval = 0;

    /**
     * Volatile because it is set from the Wi-Fi scan callback and read there again; it limits the
     * timer restart to one per start, and stop clears it.
     */
    protected volatile boolean firstScanFinished = false;

    protected BluetoothController bluetoothController;

    /**
     * Reused across rounds and attached by reference to LocationInfo.blueToothObservations, so the
     * next round's clear() also empties the list held by the previous LocationInfo.
     */
    private List<BlueToothObservation> mBluToothList = new ArrayList<> ();

    private OutlierCritieria critieria_fst;

    private OutlierCritieria critieria_sec;

    private PrimeFilterParams primeParams_fst;

    private PrimeFilterParams primeParams_sec;

    /**
     * Two outlier criteria and two prime-parameter sets are bundled here; m_filter is the single
     * CascadeFilter whose state carries over between rounds until Reset is called.
     */
    private CascadeFilterParams filterParams;

    private CascadeFilter m_filter;

    /**
     * Builds the Wi-Fi, GNSS, telephony and Bluetooth sources and a default option, then starts a
     * Wi-Fi scan at once, before start() is called, so scan results exist for the first round. The
     * cascade filter is built last and reset.
     */
    public BaseServiceController(Context context, Looper looper) {
        super();
        this.context = context;
        this.wifiController = new WifiController();
        this.wifiController.init(context, this);
        // The null checks keep an instance that is already assigned; otherwise a new helper is
        // created on the application context and the given looper.
        this.gnssHelper = this.gnssHelper == null ? new GnssHelper(context.getApplicationContext(), looper) : this.gnssHelper;
        this.telephonyManager = this.telephonyManager == null ? DefaultTelephonyStatusMonitor.getInstance(context.getApplicationContext()) : this.telephonyManager;
        // Default option with a 5000 ms interval, handed to ScreenManager and the Bluetooth
        // controller here; start later replaces the field with the caller's option.
        option = new LocationOption();
        option.interval = 5000;
        ScreenManager.getInstance().init(context, option);
        bluetoothController = new BluetoothController(this.context, option);

        bluetoothController.init(info);
        // 首次定位先启动wifi扫描
        wifiController.start(500, 0, option);

        // The filter constants are passed through as given; setCascadeFilterParams repeats 500.0,
        // 8, 0.3 and 5.0 from the constructor call and filterParams, and Reset puts the filter in
        // its reset state before the first record.
        critieria_fst = new OutlierCritieria(500.0, 35.0, 8.0);
        critieria_sec = new OutlierCritieria(50.0, 35.0, 4.0);
        primeParams_fst = new PrimeFilterParams(2.0, 5.0, 600.0);
        primeParams_sec = new PrimeFilterParams(0.1, 5.0, 600.0);
        filterParams = new CascadeFilterParams(critieria_fst, critieria_sec, primeParams_fst, primeParams_sec, 0.3, 5.0);
        m_filter = new CascadeFilter(filterParams, 500.0, 8);
        m_filter.setCascadeFilterParams(500.0, 8, 0.3, 5.0);
        m_filter.Reset();
    }

    /**
     * A second call while running is ignored, so a new interval or option only takes effect after
     * stop.
     */
    @Override
    public void start(int interval, int delay, LocationOption option) {
        if (isRunning()) {
            return;
        }
        try {
            this.interval = interval;
            this.option = option;
            LogUtil.e("CONTROL_SERVICE", "[定位]开始业务处理计时器");
            // The base timer gets a fixed 5000 ms first delay, and the three sources are started
            // right after it, so they are already collecting when the first process() runs.
            super.start(this.interval, 5000, option);
            gnssHelper.startListening();
            wifiController.start(500, 0, option);
            bluetoothController.start(500, 0, option);
        } catch (Exception e) {
            LogUtil.e("WzException", Log.getStackTraceString(e));

        }
    }

    // 停止业务处理计时器
    @Override
    public void stop() {
        // The base timer is stopped first so no process() tick runs while the sources shut down.
        // The filter reset and cleared first-scan flag make the next start behave like the first.
        if (!isRunning()) {
            return;
        }
        try {
            super.stop();
            LogUtil.e("CONTROL_SERVICE", "[定位]停止业务处理计时器");
            if (gnssHelper != null) {
                gnssHelper.stopListening();
            }
            if (wifiController != null) {
                wifiController.stop();
            }
            if (bluetoothController != null) {
                bluetoothController.stop();
            }
            if (passiveManager != null) {
                passiveManager.stopListening();
            }

            if (m_filter != null)
                m_filter.Reset();
            //重置数据
            firstScanFinished = false;
        } catch (Exception e) {
            LogUtil.e("WzException", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy() {
        // The Wi-Fi and Bluetooth controllers are destroyed before stop(), which then calls stop
        // on them as well; ScreenManager is released last.
        if (wifiController != null) {
            wifiController.onDestroy();
        }
        if (bluetoothController != null) {
            bluetoothController.onDestroy();
        }
        stop();
        ScreenManager.getInstance().destory(context);
    }

    @Override
    public void process() {
        // Ticks that arrive after stop are dropped here.
        if (!isRunning()) {
            return;
        }
        try {
            // The vector from the Wi-Fi controller is deduplicated in place and the same object is
            // returned.
            Vector<WifiNetwork> lastWifiNetworks = wifiInfoCheck(wifiController.getLastWifiNetworks());
            LocationInfo locationInfo = aggregateLocationInfoRequest(lastWifiNetworks);
            // When no source produced anything, the round returns before afterProcess, so no 1002
            // error is sent and a locate-once request keeps running.
            if (locationInfo != null) {
                //无任何定位数据时不处理
                if ((locationInfo.wifiObservations == null || locationInfo.wifiObservations.size() == 0)
                        && (locationInfo.cellObservations == null || locationInfo.cellObservations.size() == 0)
                        && (locationInfo.gnss == null || locationInfo.gnss.lngLat == null) && (locationInfo.blueToothObservations==null||locationInfo.blueToothObservations.size()==0)) {
                    return;
                }
                handleLocationInfo(lastWifiNetworks, locationInfo);
                // afterProcess runs only after handleLocationInfo returns normally; an exception
                // from it skips the mode check and the locate-once stop.
                afterProcess();
            }
        } catch (Exception e) {
            LogUtil.e("WzException", Log.getStackTraceString(e));
        }

    }

    /**
     * 处理网络请求之后的工作
     */
    private void afterProcess() {
        // Reports error 1002 when the current mode has none of the sources it relies on. For
        // example, BATTERY_SAVING with only a GNSS fix is invalid, and DEVICE_SENSORS with Wi-Fi
        // and cell but no fix is invalid. A locate-once option then stops the controller after any
        // round that reached here.
        boolean isInvalid = false;
        if (option.locationMode == LocationMode.HIGHT_ACCURACY && !hasWifi && !hasCell && !hasGps) {
            isInvalid = true;
        } else if (option.locationMode == LocationMode.BATTERY_SAVING && !hasWifi && !hasCell) {
            isInvalid = true;
        } else if (option.locationMode == LocationMode.DEVICE_SENSORS && !hasGps) {
            isInvalid = true;
        } else if (option.locationMode == LocationMode.INDOORS_BE && !hasBluetooth) {
            isInvalid = true;
        }
        if (isInvalid) {
            MessageHelper.getInstance().sendErrorToClient(1002);
        }
        // 只定位一次，如果收到结果，定位结束
        if (option != null && option.isLocateOnce) {
            stop();
        }
    }

    /**
     * wifi检查和预处理
     *
     * @param lastWifiNetworks
     * @return
     */
    private Vector<WifiNetwork> wifiInfoCheck(Vector<WifiNetwork> lastWifiNetworks) {
        // A null vector passes through as null; otherwise the input itself is modified and
        // returned.
        Vector<WifiNetwork> tmpWifiNetworks = lastWifiNetworks;
        if (tmpWifiNetworks == null) {
            return null;
        }
        removeDuplicate(tmpWifiNetworks);
        return tmpWifiNetworks;
    }

    /**
     * 去重(MAC去重)
     *
     * @param lastWifiNetworks
     */
    private void removeDuplicate(Vector<WifiNetwork> lastWifiNetworks) {
        // Keeps the first network for each MAC in vector order: [A, B, A] becomes [A, B]. Removal
        // goes through the iterator so the loop can delete while walking, and a second null MAC is
        // removed just like any other repeat.
        Set set = new HashSet();
        Iterator<WifiNetwork> iterator = lastWifiNetworks.iterator();
        while (iterator.hasNext()) {
            WifiNetwork network = iterator.next();
            boolean isExist = !set.add(network.getMACAddress());
            if (isExist) {
                iterator.remove();
            }
        }
    }

    /**
     * 构造网络请求数据；并发送数据
     *
     * @param locationInfo
     */
    protected void sendTrackToServer(LocationInfo locationInfo) {
        // In learn mode, each comma-separated URL is posted in order. The first 200 reply with a
        // body that parses to a point ends the method, even if the filter then rejects it. Non-200
        // or unparsable replies move on to the next URL.
        Track track = TrackManager.getLocationTrack(info, locationInfo, "2.0.4");
        if (option.isLearnMode && option.trackUrls != null) {
            String[] trackUrls = option.trackUrls.split(",");
            int size = trackUrls.length;
            if (trackUrls != null && size > 0) {
                for (String trackUrl : trackUrls) {
                    HttpResponse response = SyncHttp.request(Constants.server(trackUrl) + "?access_key=" + info.apiKey, "POST", 10 * 1000, track.toJsonString(), true);
                    if (response != null && response.code == 200
                            && !TextUtils.isEmpty(response.jsonData)) {
                        TrackResponse data = ResponseUtil.parseResponse(response.jsonData, option, track);
                        if (data == null || data.location == null
                                || data.location.position == null || data.location.position.point == null) {
                            continue;
                        }
                        handleHttpResponse(data);
                        Location location = null;
                        if (gnssHelper != null) {
                            location = gnssHelper.getLastKnownLocation();

                        }
                        // The last GNSS fix goes to the filter too, but it is used only when the
                        // result's position source is "gnss".
                        TrackResponse newData = getFilterRes(data, location);
                        if (newData != null) {
                            // URLs containing "learning" tag the delivered source with ",
                            // learning".
                            if (trackUrl != null && trackUrl.contains("learning")) {
                                newData.source += ", learning";
                            }
                            //生成新的wz_locationinfo
                            String resJson = newData.toJsonString();
                            // The location id stays empty unless the option asks for it, in which
                            // case the track id is cached with the JSON.
                            String locationId = "";
                            if (option.isNeedLocationid) {
                                locationId = track.id;
                            }
                            CacheUtil.cacheLastWzlocation(resJson, locationId, context, "com.tallano.location.appkey");
                            MessageHelper.getInstance().sendLocationToClient(newData);
                        }
                        return;
                    }
                }
            }
        } else {
            //发起正常网络请求
            sendData(getTrackUrl(), track);
        }

    }

    /**
     * 发送轨迹
     *
     * @param url
     * @param track
     */
    private void sendData(String url, Track track) {
        // The access key is appended first, and CommonUtil.getUrl then builds the final URL from
        // option and info.
        url += "?access_key=" + info.apiKey;
        url = CommonUtil.getUrl(url, option, info);
        HttpResponse tmp = SyncHttp.request(url, "POST", 10 * 1000, track.toJsonString(), true);
        // A non-200 or empty reply falls back to sendGnssToClient with the HTTP status as the
        // error code.
        if (tmp.code == 200
                && !TextUtils.isEmpty(tmp.jsonData)) {
            TrackResponse data = ResponseUtil.parseResponse(tmp.jsonData, option, track);
            // A parsed reply without a point, or one the filter rejects, sends error 404 with no
            // GNSS fallback.
            if (data == null || data.location == null
                    || data.location.position == null || data.location.position.point == null) {
                MessageHelper.getInstance().sendErrorToClient(404);
                return;
            }
            handleHttpResponse(data);
            Location location = null;
            if (gnssHelper != null) {
                location = gnssHelper.getLastKnownLocation();

            }
            TrackResponse newData = getFilterRes(data, location);
            if (newData == null) {
                MessageHelper.getInstance().sendErrorToClient(404);
                return;

            }
            //生成新的wz_locationinfo
            String resJson = newData.toJsonString();
            String locationId = "";
            if (option.isNeedLocationid) {
                locationId = track.id;
            }
            CacheUtil.cacheLastWzlocation(resJson, locationId, context, "com.tallano.location.appkey");
            MessageHelper.getInstance().sendLocationToClient(newData);
            // The location is reported to the report URL only after the client has received it.
            sendLocationDataToServer();
        } else {
            sendGnssToClient(tmp.code, track.id);
        }
    }

    private String getTrackUrl() {
        // Service modes 0 and 2 use the configured trace URL; every other mode uses the fixed
        // scenario endpoint.
        if (option.serviceMode == 0 || option.serviceMode == 2) {
            return Constants.getTraceUrl(context, option.traceUrl);
        } else {
            return Constants.server("https://api.location.example/positioning/scenario/v1/scenarios");
        }
    }


    /**
     * hasGps is set by any last known fix, but the fix is attached only when the mode uses GNSS
     * and its accuracy is under 50 m. A fix with 80 m accuracy therefore sets hasGps while
     * LocationInfo gets no GNSS point. Wi-Fi and cell data are likewise counted for afterProcess
     * even when the mode leaves them out.
     */
    private LocationInfo aggregateLocationInfoRequest(Vector<WifiNetwork> lastWifiNetworks) {
        hasWifi = false;
        hasGps = false;
        hasCell = false;
        hasBluetooth = false;
        boolean isMocking = false;
        if (gnssHelper != null && gnssHelper.getLastKnownLocation() != null) {
            hasGps = true;
            isMocking = MockLocationDetector.getIsMocking(gnssHelper.getLastKnownLocation(), context);
            // Error 1006 is sent in every round whose last fix is judged mocked, and the mocking
            // flag also goes into the LocationInfo whatever the mode.
            if (MockLocationDetector.getIsMocking(gnssHelper.getLastKnownLocation(), context)){
                MessageHelper.getInstance().sendErrorToClient(1006);
            }
        }
        if (lastWifiNetworks != null && lastWifiNetworks.size() > 0) {
            hasWifi = true;
        }
        // Cell info is read every round, even in modes that do not use it, so hasCell stays
        // accurate for the check in afterProcess.
        List tmpCellInfo = TelephonyManager.getAllCellInfo(context, telephonyManager);
        if (tmpCellInfo != null && tmpCellInfo.size() > 0) {
            hasCell = true;
        }
        String conntedWifiMac = "";
        if (wifiController != null) {
            conntedWifiMac = wifiController.getConnectingWifiMacAddress();
        }
        Location gpsLocation = null;
        if (usingGps() && gnssHelper != null && gnssHelper.getLastKnownLocation() != null && gnssHelper.getLastKnownLocation().getAccuracy() < 50) {
            gpsLocation = gnssHelper.getLastKnownLocation();
        }
        Vector<WifiNetwork> wifiNetworks = null;
        if (usingWifi() && hasWifi) {
            wifiNetworks = lastWifiNetworks;
        }
        List cellInfoObservations = null;
        if (usingCell() && hasCell) {
            cellInfoObservations = tmpCellInfo;
        }
        LocationInfo locationInfo = new LocationInfo(gpsLocation, wifiNetworks, cellInfoObservations, option.wifiListMaxCount, conntedWifiMac, isMocking);
        // Any passive fix is copied into a Position with latitude, longitude and altitude, with no
        // mode or accuracy check.
        if (passiveManager != null) {
            Location passive = passiveManager.getPassiveLastLocation();
            if (passive != null) {
                locationInfo.passive = new Position();
                locationInfo.passive.point = new LngLat();
                locationInfo.passive.point.latitude = passive.getLatitude();
                locationInfo.passive.point.longitude = passive.getLongitude();
                locationInfo.passive.point.altitude = passive.getAltitude();
                //固定passive
                locationInfo.passive.source = "passive";
            }
        }
        if (bluetoothController != null) {
            Map<String, BlueToothObservation> bluToothMap = bluetoothController.getSmoothMap();
            // Cleared every round, so an empty smoothed map attaches no beacons from the round
            // before.
            mBluToothList.clear();
            // hasBluetooth is set when the smoothed map has entries, even if all of them turn out
            // to be stale below.
            if (bluToothMap != null && bluToothMap.size() > 0) {
                hasBluetooth = true;
                Iterator<BlueToothObservation> mValueIterator = bluToothMap.values().iterator();
                while (mValueIterator.hasNext()) {
                    //超过3秒的蓝牙数据移除
                    BlueToothObservation mBluetoothObservation = mValueIterator.next();
                    // Observations at least 3000 ms old are removed through the returned map's
                    // value iterator and are not listed. An observation 2500 ms old is kept; one
                    // 3000 ms old is dropped.
                    if ((System.currentTimeMillis() - mBluetoothObservation.timeStamp) >= 3000) {
                        mValueIterator.remove();
                        continue;
                    }
                    mBluToothList.add(mBluetoothObservation);
                }
            }
        }
        // Beacons are attached only in INDOORS_BE; other modes leave the field as the LocationInfo
        // constructor set it.
        if (usingBlue()) {
            locationInfo.blueToothObservations = mBluToothList;
        }

        LogUtil.e("CONTROL_SERVICE", "[定位]信息收集" +
                " gps:" + (gnssHelper.getLastKnownLocation() != null ? (gnssHelper.getLastKnownLocation().getLatitude() + "," + gnssHelper.getLastKnownLocation().getLongitude()) : "null") +
                " wifi:" + (lastWifiNetworks != null ? lastWifiNetworks.size() : "null") +
                " cell:" + (tmpCellInfo != null ? tmpCellInfo.size() : "null") +
                " 蓝牙: " + (locationInfo.blueToothObservations != null ? locationInfo.blueToothObservations.size() : "null")
        );
        return locationInfo;
    }


    /**
     * Called by process with the deduplicated Wi-Fi vector and a LocationInfo that holds at least
     * one source.
     */
    protected abstract void handleLocationInfo(Vector<WifiNetwork> lastWifiNetworks, LocationInfo locationInfo);

    /**
     * Called with each parsed server reply before filtering; the boolean it returns is not used in
     * this class.
     */
    protected abstract boolean handleHttpResponse(TrackResponse trackResponse);

    @Override
    public void onFirstScan() {
        // wifi首次扫描完成，按设定间隔重启计时器
        if (firstScanFinished) {
            return;
        }
        LogUtil.e("CONTROL_SERVICE", "第一次扫描完成");
        firstScanFinished = true;
        // When CommonUtil.isValidValue accepts the interval against the bounds 2000 and
        // Integer.MAX_VALUE, the base timer is restarted with that interval and a delay of 0
        // instead of the initial 5000.
        if (CommonUtil.isValidValue(interval, 2000, Integer.MAX_VALUE)) {
            super.stop();
            super.start(interval, 0, option);
        }
    }

    /**
     * 发送gnss
     *
     * @param code
     */
    private void sendGnssToClient(int code, String id) {
        // The HTTP status is passed on as the error code whenever no usable fix exists. The check
        // rejects only accuracy above 50 m, so a 50 m fix is accepted here even though aggregation
        // requires under 50 m.
        if (gnssHelper == null) {
            MessageHelper.getInstance().sendErrorToClient(code);
            return;
        }
        Location gnssLocation = gnssHelper.getLastKnownLocation();
        LogUtil.e("CONTROL_SERVICE", "gnssLocation : " + gnssLocation);
        if (gnssLocation == null || gnssLocation.getAccuracy() > 50) {
            MessageHelper.getInstance().sendErrorToClient(code);
            return;
        }
        // The reply starts with an empty point and source "gnss", so getFilterRes takes its input
        // from the fix and fills in the coordinates.
        TrackResponse data = new TrackResponse(null, id);
        data.location = new LocationResponse();
        data.location.position = new Position();
        data.location.position.source = "gnss";
        data.location.position.point = new LngLat();
        data.source = "gnss";
        //过滤gps
        TrackResponse newData = getFilterRes(data, gnssLocation);
        if (newData == null) {
            MessageHelper.getInstance().sendErrorToClient(code);
            return;
        }
        // Here the client gets the location before it is cached, the reverse of the order in
        // sendData.
        MessageHelper.getInstance().sendLocationToClient(newData);
        String resJson = newData.toJsonString();
        String locationId = "";
        if (option.isNeedLocationid) {
            locationId = id;
        }
        CacheUtil.cacheLastWzlocation(resJson, locationId, context, "com.tallano.location.appkey");
        sendLocationDataToServer();
    }

    /**
     * filter
     *
     * @param data
     * @param gnssLocation
     */
    private TrackResponse getFilterRes(TrackResponse data, Location gnssLocation) {
        //防止wifi精度影响后面定位相信
        resetFilterParams();
        FLocation mLastLoc = null;
        if ("gnss".equals(data.location.position.source) && gnssLocation != null) {
            mLastLoc = TrackUtil.getGnssLocation(gnssLocation);
        } else {
            mLastLoc = TrackUtil.getLocation(data);
        }
        FLocation mLocationResult = m_filter.processLocationRecord(mLastLoc);
        // Because && binds tighter than ||, a result is rejected when it is null, or when
        // isValid(256) holds and m_error is non-zero.
        if (mLocationResult == null || mLocationResult.isValid(256) && 0 != mLocationResult.m_error)
            return null;
        else {
            data.location.position.point.longitude = mLocationResult.m_lon;
            data.location.position.point.latitude = mLocationResult.m_lat;
            // m_time is in seconds and becomes milliseconds: 1.5 gives 1500.
            data.location.position.timestamp = (long) (mLocationResult.m_time * 1000);
            if ("gnss".equals(data.location.position.source)) {
                // Speed is copied only for GNSS results, but heading and accuracy are copied for
                // every source.
                data.location.position.velocity = mLocationResult.m_speed;
            }
            data.location.position.heading = mLocationResult.m_heading;
            data.location.position.accuracy = mLocationResult.m_pos_acc;
        }
        return data;
    }

    /**
     * Mode table for the four using* checks: HIGHT_ACCURACY uses GNSS, cell and Wi-Fi;
     * BATTERY_SAVING uses cell and Wi-Fi; DEVICE_SENSORS uses GNSS; INDOORS_BE uses Bluetooth
     * only.
     */
    private boolean usingGps() {
        return option.locationMode == LocationMode.HIGHT_ACCURACY || option.locationMode == LocationMode.DEVICE_SENSORS;
    }

    private boolean usingCell() {
        return option.locationMode == LocationMode.BATTERY_SAVING || option.locationMode == LocationMode.HIGHT_ACCURACY;
    }

    private boolean usingWifi() {
        // Wi-Fi also requires allowWifiScan, so with it false neither mode attaches scan results.
        return ((option.locationMode == LocationMode.HIGHT_ACCURACY
                || option.locationMode == LocationMode.BATTERY_SAVING) && option.allowWifiScan == true);
    }

    private boolean usingBlue() {
        return option.locationMode == LocationMode.INDOORS_BE;
    }


    /**
     * 上报给服务器
     */
    private void sendLocationDataToServer() {
        // Reporting is skipped when the resolved report URL is empty.
        String url = Constants.getReportUrls(context, option.reportUrls);
        if (!TextUtils.isEmpty(url)) {
            MessageHelper.getInstance().sendLocationToServer(info, url);
        }
    }

    /**
     * 开始定位之前初始化
     */
    private void handleFilterParams() {
        if (option.transportMode == TransportMode.AUTO) {
            //根据平均速度判断出行方式
            double avg = 0d;
            if (gnssHelper != null && gnssHelper.getLastKnownLocation() != null) {
                List<Float> speedList = gnssHelper.getSpeedList();
                double velocity = 0;
                for (Float speed : speedList) {
                    velocity += speed;
                }
                avg = speedList.size() == 0 ? gnssHelper.getLastKnownLocation().getSpeed() : velocity / speedList.size();
            }
            if (avg >= 0 && avg <= 1.5) {
                option.transportMode = TransportMode.WALKING;
            } else if (avg > 4 && avg < 5.6) {
                option.transportMode = TransportMode.RIDING;
            } else {
                option.transportMode = TransportMode.DRIVING;
            }
        }
        //重新定位前恢复初始值
        resetFilterParams();

    }

    /**
     * Resets the filter only when the last delivered location came from "wifi" and the current fix
     * is under 50 m. For example, a 20 m fix resets the filter, while a 60 m fix leaves it as is.
     * With no last location it returns without touching the filter.
     */
    private void resetFilterParams() {
        //发起请求前重置数据
        //筛选点防止wifi精度影响判断
        TrackResponse lastLocation = MessageHelper.getInstance().getLastLocation();
        if (lastLocation == null || lastLocation.location == null || lastLocation.location.position == null) {
            return;
        }
        Location gnssLocation = null;
        if (gnssHelper != null) {
            gnssLocation = gnssHelper.getLastKnownLocation();
        }
        if (lastLocation.location.position.source.equals("wifi") && gnssLocation != null && gnssLocation.getAccuracy() < 50) {
            LogUtil.e("CONTROL_SERVICE", "m_filter reset .....");
            m_filter.Reset();
        }
    }

}
