/*
 * Serialisable bag of locating settings with defaults, paired with MIN/MAX constants and a clamp
 * helper that pulls a value into those bounds.
 */
package com.tallano.location.toolkit.model;

import com.wz.ppt.model.LocationMode;

import java.io.Serializable;

public class LocationOption implements Serializable {
    /**
     * 默认配置属性
     */
    public static final boolean DEFAULT_IS_ALLOW_WIFI_SCAN = true;
    public static final boolean DEFAULT_IS_TRUST_MODE = false;
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC = true;
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI = false;
    public static final int DEFAULT_COUNT_PER_SYNC = 16;
    public static final boolean DEFAULT_IS_ALLOW_BACK = false;
    public static final boolean DEFAULT_IS_NEED_SCENARIO = false;
    public static final boolean DEFAULT_IS_NEED_ADDRESS = false;
    public static final boolean DEFAULT_IS_NEED_POSITION = false;
    public static final boolean DEFAULT_IS_NEED_TAG = false;

    /**
     * 定位参数数值范围
     */
    public static final int MAX_FREQUENCY = 100;        // 单位:HZ
    /**
     * Each MIN/MAX pair below gives the allowed range for the matching setting field, and
     * getValidValue applies one pair at a time.
     */
    public static final int MIN_FREQUENCY = 1;          // 单位:HZ

    /**
     * Equal to Integer.MAX_VALUE, so the scan interval has no practical upper bound.
     */
    public static final int MAX_SCAN_INTERVAL = 2147483647;  // 单位:毫秒
    public static final int MIN_SCAN_INTERVAL = 2000;          // 单位:毫秒

    public static final int MAX_HTTP_TIMOUT = 30 * 1000;    // 单位:毫秒
    public static final int MIN_HTTP_TIMOUT = 5 * 1000;     // 单位:毫秒

    public static final int MIN_SENSORLENGTH = 20 * 1000;      // 单位:毫秒
    public static final int MAX_SENSORLENGTH = 300 * 1000;   // 单位:毫秒

    public static final int MAX_WIFI_LIST_COUNT = 100;   // 上报wifiList最大上传数
    public static final int MIN_WIFI_LIST_COUNT = 10;     // 上报wifiList最小上传数

    public static final int MAX_COUNT_PER_SYNC = 64;    // 最大上报点数
    public static final int MIN_COUNT_PER_SYNC = 1;     // 最小上报点数

    public static final int MAX_DEVICEID = 72;     // deviceId最大长度
    public static final int MIN_DEVICEID = 0;    // deviceId最小长度

    public String accessKey;
	public String appId;
    public String userId;

    /**
     * The default of 120000 ms sits inside MIN_SENSORLENGTH..MAX_SENSORLENGTH (20000..300000).
     */
    public int sensorMaxLength = 120 * 1000;                // 传感器采样时间，单位：毫秒

    public String deviceId = "";
    public int frequency = 20;                              // 采样频率，单位：HZ
    /**
     * The default of 5000 ms is above MIN_SCAN_INTERVAL of 2000.
     */
    public int interval = 5 * 1000;                         // 定位间隔，单位：毫秒
    /**
     * The default of 15000 ms lies within the 5000..30000 HTTP timeout range.
     */
    public int httpTimeout = 15 * 1000;                     // http请求超时时间，单位毫秒
    public int wifiScanTimeout = 10 * 1000;                 // 扫描Wifi超时时间
    public boolean allowWifiScan = true;                    // 是否允许扫描WIFI
    public LocationMode locationMode = LocationMode.HIGHT_ACCURACY;  //定位模式
    public TransportMode transportMode = TransportMode.AUTO; // 用户选择交通方式
    /**
     * The default of 50 lies within MIN_WIFI_LIST_COUNT..MAX_WIFI_LIST_COUNT (10..100).
     */
    public int wifiListMaxCount = 50;

    public boolean isLocateOnce = false;                    //是否只定位一次
    /**
     * The default of 16 lies within MIN_COUNT_PER_SYNC..MAX_COUNT_PER_SYNC (1..64).
     */
    public int countPerSync = DEFAULT_COUNT_PER_SYNC;
    public int syncMark = 64;
    public boolean isCacheAutoSync = DEFAULT_IS_CACHE_PROBE_AUTO_SYNC;
    public boolean isCacheAutoSyncUnderWifi = DEFAULT_IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI;
    /**
     * Negates the default constant, so a fresh option has isAllowBack true while
     * DEFAULT_IS_ALLOW_BACK is false.
     */
    public boolean isAllowBack = !DEFAULT_IS_ALLOW_BACK;

    public boolean isNeedScenario = false;
    public boolean isNeedAddress = false;
    public boolean isNeedPosition = false;
    public boolean isNeedTag = false;
    public boolean isNeedLocationid = false;                 // 地址解析参数是否封装在上报数据中


    public boolean isRequiredWifi = false;                   // 是否必须获得Wifi扫描数据
    public boolean isFastLocation = false;                   // 是否快速定位

    public boolean isCanLockLocation = false;

    public boolean isUsingSensor = true;                   //是否使用传感器辅助

    public boolean isLearnMode = false;
    public String coordinateType = "";                       //坐标类型

    /**
     * TrackResponse reads this field: with 1, a returned place is split into main and sub places;
     * with any other value, it is stored as a single place.
     */
    public int serviceMode = 0;     //服务模式，0:非分层地址服务模式；1：分层地址服务模式

    public String reportUrls;      //上传服务器URL,默认传空
    public String traceUrl;        //trace轨迹上传，默认传空
    public String trackUrls = "";   //track上传，默认传空

    /**
     * Clamps value into [min, max]. For example, getValidValue(150, MIN_FREQUENCY, MAX_FREQUENCY)
     * gives 100, getValidValue(1500, MIN_SCAN_INTERVAL, MAX_SCAN_INTERVAL) gives 2000, and
     * in-range values come back unchanged.
     */
    public static int getValidValue(int value, int min, int max) {
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        return value;
    }

}
