package com.wz.ppt.model;

import android.os.Bundle;

/**
 * Option for a location request. Not thread-safety
 */
public class LocationOption {

    /**
     * Constant of Interval in locationOption bundle
     */
    public static final String INTERVAL = "INTERVAL";

    /**
     * Limits for getValidValue. The Bundle constructor does not apply them, so values read from a
     * bundle are stored unclamped.
     */
    public static final int MIN_SCAN_INTERVAL = 2000;
    /**
     * The upper bound is Integer.MAX_VALUE, so in practice only the 2000 floor takes effect.
     */
    public static final int MAX_SCAN_INTERVAL = Integer.MAX_VALUE;
    /**
     * Sensor length range is 20000 to 300000.
     */
    public static final int MIN_SENSORLENGTH = 20 * 1000;
    public static final int MAX_SENSORLENGTH = 5 * 60 * 1000;

    /**
     * Constant of maximal length of sensor info sampling
     */
    public static final String MAX_LENGTH_SENSOR = "MAX_LENGTH_SENSOR";
    /**
     * Constant of custom device id
     */
    public static final String CUSTOM_DEVICEID = "CUSTOM_DEVICEID";

    /**
     * Constant of sensor info frequency
     */
    public static final String SENSOR_FREQ = "SENSOR_FREQ";

    /**
     * Constant of maximal count of wifi list
     */
    public static final String WIFI_LIST_MAX_COUNT = "WIFI_LIST_MAX_COUNT";
    public static final String IS_FAST_LOCATION = "IS_FAST_LOCATION";
    /**
     * Constant of coordinate type
     */
    public static final String COORDINATE_TYPE = "COORDINATE_TYPE";
    /**
     * Constant of wifi scan timeout
     */
    public static final String WIFI_SCAN_TIMEOUT = "WIFI_SCAN_TIMEOUT";

    /**
     * Constant of http timeout. Integer.
     */
    public static final String HTTP_TIME_OUT = "HTTP_TIME_OUT";
    /**
     * Constant of location mode
     */
    public static final String LOCATION_MODE = "LOCATION_MODE";
    /**
     * Constant of allow run background locate
     */
    public static final String IS_ALLOW_RUN_IN_BACK = "IS_ALLOW_RUN_IN_BACK";
    /**
     * Constant of need add address into location response
     */
    public static final String IS_NEED_ADDRESS = "IS_NEED_ADDRESS";
    /**
     * Constant of need add position into location response
     */
    public static final String IS_NEED_POSITION = "IS_NEED_POSITION";
    /**
     * Constant of allow wifi scan .Boolean.
     */
    public static final String ALLOW_WIFI_SCAN = "ALLOW_WIFI_SCAN";
    /**
     * Constant of locate once
     */
    public static final String IS_LOCATE_ONCE = "IS_LOCATE_ONCE";
    /**
     * Constant of cacheProbe Auto Sync
     */
    public static final String IS_CACHE_PROBE_AUTO_SYNC = "IS_CACHE_PROBE_AUTO_SYNC";

    /**
     * Constant of count of sync probeData
     */
    public static final String COUNT_PER_SYNC = "COUNT_PER_SYNC";

    /**
     * Constant of need add scenario into location response
     */
    public static final String IS_NEED_SCENARIO = "IS_NEED_SCENARIO";
    /**
     * Constant of need add location id into location response
     */
    public static final String IS_NEED_LOCATION_ID = "IS_NEED_LOCATION_ID";

    /**
     * Constant of need add tag into location response
     */
    public static final String IS_NEED_TAG = "IS_NEED_TAG";

    /**
     * Constant of cacheProbe Auto Sync under wifi
     */
    public static final String IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI = "IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI";
    /**
     * Constant of require wifi scanning permission
     */
    public static final String IS_REQUIRED_WIFI = "IS_REQUIRED_WIFI";

    public static final String STARTED_DIRECT = "STARTED_DIRECT";

    public static final int DEFAULT_COUNT_PER_SYNC = 16;
    public static final boolean DEFAULT_IS_ALLOW_WIFI_SCAN = true;
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC = true;
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI = false;
    public static final boolean DEFAULT_IS_ALLOW_BACK = false;
    public static final boolean DEFAULT_IS_TRUST_MODE = false;
    public static final int MIN_FREQUENCY = 1;
    public static final int MAX_FREQUENCY = 100;
    public static final int MIN_DEVICEID = 0;
    public static final int MAX_DEVICEID = 72;
    public static final int MIN_COUNT_PER_SYNC = 1;
    public static final int MAX_COUNT_PER_SYNC = 64;
    /**
     * getValidValue(5, MIN_WIFI_LIST_COUNT, MAX_WIFI_LIST_COUNT) gives 10, and 150 gives 100.
     */
    public static final int MAX_WIFI_LIST_COUNT = 100;
    /**
     * HTTP timeout range is 5000 to 30000 ms. getValidValue(40000, MIN_HTTP_TIMOUT,
     * MAX_HTTP_TIMOUT) gives 30000.
     */
    public static final int MAX_HTTP_TIMOUT = 30 * 1000;// millisecond
    public static final int MIN_HTTP_TIMOUT = 5 * 1000;// millisecond
    public static final int MIN_WIFI_LIST_COUNT = 10;

    public static final boolean DEFAULT_IS_NEED_SCENARIO = false;
    public static final boolean DEFAULT_IS_NEED_TAG = false;
    public static final boolean DEFAULT_IS_NEED_ADDRESS = false;
    public static final boolean DEFAULT_IS_NEED_POSITION = false;
 
    /**
     * These initializers hold after the no-arg constructor. The Bundle constructor leaves
     * sensorMaxLength, frequency, wifiScanTimeout, allowWifiScan, locationMode, syncMark (4 * 16 =
     * 64) and isUsingBluetooth at these values.
     */
    public int sensorMaxLength = 120000;
    public String deviceId = "";
    public int frequency = 20;
    public int interval = 5000;
    public int httpTimeout = 15000;
    public int wifiScanTimeout = 10000;
    public boolean allowWifiScan = DEFAULT_IS_ALLOW_WIFI_SCAN;
    public LocationMode locationMode = LocationMode.HIGHT_ACCURACY;
    public int wifiListMaxCount = 50;
    /**
     * Whether to locate only once
     */
    public boolean isLocateOnce = false;
    /**
     * the count of sync(associateData)
     */
    public int countPerSync = DEFAULT_COUNT_PER_SYNC;
    /**
     * batch upload of data marker
     */
    public int syncMark = 4 * DEFAULT_COUNT_PER_SYNC;
    /**
     * probe cached data automatic synchronization
     */
    public boolean isCacheAutoSync = DEFAULT_IS_CACHE_PROBE_AUTO_SYNC;
    /**
     * probe cached data automatic synchronization under wifi
     */
    public boolean isCacheAutoSyncUnderWifi = DEFAULT_IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI;
    /**
     * flag for enable background operation
     */
    public boolean isAllowBack = true;
    /**
     * Whether to return scene information
     */
    public boolean isNeedScenario = DEFAULT_IS_NEED_SCENARIO;
    /**
     * Whether to return address information
     */
    public boolean isNeedAddress = DEFAULT_IS_NEED_ADDRESS;
    /**
     * Whether to return position information
     */
    public boolean isNeedPosition = DEFAULT_IS_NEED_POSITION;
    /**
     * Whether to return tag information
     */
    public boolean isNeedTag = DEFAULT_IS_NEED_TAG;
    /**
     * Whether to return location id
     */
    public boolean isNeedLocationid = false;
    /**
     * Whether bluetooth is used
     */
    public boolean isUsingBluetooth = false;
    /**
     * Whether require wifi scanning permission
     */
    public boolean isRequiredWifi = false;
    /**
     * fast location
     */
    public boolean isFastLocation = false;

    /**
     * coordinate type
     */
    public String coordinateType = "";

    /**
     * construct func, bundle to locationOption
     * @param bundle as the prameter for LocationRequest request
     */
    public LocationOption(Bundle bundle) {
        // bundle must not be null. A missing key takes the default written here, not the field
        // initializer or DEFAULT_ constant. An empty bundle gives interval 1200000, httpTimeout
        // 10000 and countPerSync 1. It also gives isAllowBack false, and isNeedTag, isFastLocation
        // and isCacheAutoSyncUnderWifi true.
        interval = bundle.getInt(INTERVAL, 1200000);
        httpTimeout = bundle
            .getInt(HTTP_TIME_OUT, 10000);
        countPerSync = bundle.getInt(COUNT_PER_SYNC, 1);
        wifiListMaxCount = bundle.getInt(WIFI_LIST_MAX_COUNT, 50);
        isLocateOnce = bundle.getBoolean(IS_LOCATE_ONCE, false);
        isCacheAutoSync = bundle.getBoolean(IS_CACHE_PROBE_AUTO_SYNC,
            true);
        isCacheAutoSyncUnderWifi = bundle
            .getBoolean(IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI, true);
        isAllowBack = bundle.getBoolean(IS_ALLOW_RUN_IN_BACK, false);
        isNeedAddress = bundle.getBoolean(IS_NEED_ADDRESS, false);
        isNeedPosition = bundle.getBoolean(IS_NEED_POSITION, false);
        isNeedScenario = bundle.getBoolean(IS_NEED_SCENARIO, false);
        isNeedLocationid = bundle.getBoolean(IS_NEED_LOCATION_ID, false);
        isNeedTag = bundle.getBoolean(IS_NEED_TAG, true);
        isRequiredWifi = bundle.getBoolean(IS_REQUIRED_WIFI, false);
        // 是否快速返回
        isFastLocation = bundle.getBoolean(IS_FAST_LOCATION, true);
        // Bundle.getString returns null for a missing key, so deviceId and coordinateType can
        // become null here despite their initializers.
        deviceId = bundle.getString(CUSTOM_DEVICEID);
        coordinateType = bundle.getString(COORDINATE_TYPE);
    }

    public LocationOption() {
    }

    /**
     *若value小于minValue,则取值minValue,若value大于maxValue,则取值maxValue,若均不满足,则取值value.
     * @param value 改取值的值
     * @param minValue value的合法取值最小值
     * @param maxValue value的合法取值最大值
     * @return value limited to [minValue, maxValue]
     */
    public static int getValidValue(int value, int minValue, int maxValue) {
        // The bounds are not checked against each other. If minValue exceeds maxValue, values
        // above maxValue yield maxValue and all others yield minValue.
        if (value > maxValue) {
            return maxValue;
        } else if (value < minValue) {
            return minValue;
        } else {
            return value;
        }
    }

    /**
     * Value to bundle
     *
     * @return bundle holding the option values
     */
    public Bundle getBundle() {
        // Writes exactly the keys the Bundle constructor reads, so new
        // LocationOption(opt.getBundle()) restores them. Fields not written fall back to their
        // initializers.
        Bundle bundle = new Bundle();
        bundle.putInt(INTERVAL, interval);
        bundle.putInt(HTTP_TIME_OUT,
            httpTimeout);
        bundle.putInt(COUNT_PER_SYNC, countPerSync);
        bundle.putInt(WIFI_LIST_MAX_COUNT, wifiListMaxCount);
        bundle.putBoolean(IS_LOCATE_ONCE, isLocateOnce);
        bundle.putBoolean(IS_ALLOW_RUN_IN_BACK, isAllowBack);
        bundle.putBoolean(IS_CACHE_PROBE_AUTO_SYNC, isCacheAutoSync);
        bundle.putBoolean(IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI,
            isCacheAutoSyncUnderWifi);
        bundle.putBoolean(IS_NEED_ADDRESS, isNeedAddress);
        bundle.putBoolean(IS_NEED_POSITION, isNeedPosition);
        bundle.putBoolean(IS_NEED_SCENARIO, isNeedScenario);
        bundle.putBoolean(IS_NEED_TAG, isNeedTag);
        bundle.putBoolean(IS_NEED_LOCATION_ID, isNeedLocationid);
        bundle.putBoolean(IS_REQUIRED_WIFI, isRequiredWifi);
        bundle.putBoolean(IS_FAST_LOCATION, isFastLocation);
        bundle.putString(CUSTOM_DEVICEID, deviceId);
        bundle.putString(COORDINATE_TYPE, coordinateType);
        return bundle;
    }
}
