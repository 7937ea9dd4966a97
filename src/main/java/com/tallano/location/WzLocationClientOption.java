/*
 * Collects client settings for a location request in one LocationOption, seeding it with defaults
 * in the constructor and letting callers read or change fields through paired getters and setters.
 * Several numeric setters pass their values through LocationOption.getValidValue with fixed
 * bounds. The public WzLocationMode and WzTransportMode values are translated to their internal
 * LocationMode and TransportMode counterparts. getBundle serializes the whole option, so a setter
 * must be called before the bundle is built for its value to be included.
 */
package com.tallano.location;

import android.os.Bundle;

import com.wz.ppt.model.LocationMode;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.TransportMode;
import com.tallano.location.toolkit.utils.SerializableUtils;

/**
 * 定位参数设置选项类
 */
final
public class WzLocationClientOption
{
    /*-------------Private Member-------------*/
    private LocationOption             option = new LocationOption();

    /*-------------Constructor-------------*/

    public WzLocationClientOption() {
        // Defaults below are written straight into the shared option; every setter later
        // overwrites the same fields, and getBundle sends whatever they hold at that moment.
        this.option.countPerSync = 1;//位置信息单次发送条数，默认为1
        this.option.interval = 10000;//位置信息发送间隔
        this.option.isAllowBack = false;//暂停后台定位
        this.option.isNeedAddress = true;//设置是否需要返回位置的详细地址信息
        this.option.isNeedPosition = true;//设置是否需要返回位置信息
        this.option.isNeedScenario = true;//设置定位时是否获取用户场景
        this.option.isNeedTag = false;//设置定位时是否获取合作标识
        this.option.isRequiredWifi = false;//选择是否使用WiFi位置
        // Fast location starts off and sensor use starts on; setFastLocation and setUsingSensor
        // change them later.
        this.option.isFastLocation = false;
        this.option.isCanLockLocation = false;//锁屏后继续定位
        this.option.isUsingSensor = true;
    }

    /**
     * Packs the whole LocationOption into bytes under "BUNDLE_OPTION", and the product name the
     * service reads under "Product". The side that unpacks it must use the same keys.
     */
    Bundle getBundle() {
        // The byte array is a snapshot: setter calls made after getBundle returns do not change a
        // bundle already built, so a fresh one must be built to pass new settings.
        byte[] sl = SerializableUtils.toSerializable(option);
        Bundle bundle = new Bundle();
        bundle.putByteArray("BUNDLE_OPTION", sl);
        bundle.putString("Product", "WzLocation");
        return bundle;
    }

    /*-------------Public Method-------------*/

    /**
     * 获得位置信息发送间隔
     */
    public int getInterval() {
        return option.interval;
    }

    /**
     * 设置位置信息发送间隔，单位ms，最小间隔2000ms
     *
     * @param interval 时差
     */
    public void setInterval(int interval) {
        // getValidValue is given the range 2000 to Integer.MAX_VALUE; since no int exceeds the
        // upper bound, only the 2000 ms floor can affect the stored value.
        this.option.interval = LocationOption.getValidValue(interval, 2000, Integer.MAX_VALUE);
    }

    /**
     * 是否是单次定位
     */
    public boolean isOnceLocation() {
        return option.isLocateOnce;
    }

    /**
     * @param isLocateOnce 是否置位单次定位
     */
    public void setOnceLocate(boolean isLocateOnce) {
        // Only flips the flag; the interval is kept and is serialized alongside it in getBundle.
        this.option.isLocateOnce = isLocateOnce;
    }

    /**
     * 设置 App Id
     */
    public void setAppId(String appId) {
        // App id and access key are copied into the option unchecked, so null or empty values
        // reach the serialized bundle as they are.
        this.option.appId = appId;
    }

    /**
     * 设置 Access Key
     */
    public void setAccessKey(String accessKey) {
        this.option.accessKey = accessKey;
    }

    /**
     * 获得WiFi列表上报第最大上报数目
     */
    public int getWifiListMaxCount() {
        return option.wifiListMaxCount;
    }

    /**
     * 设置WiFi列表上报第最大上报数目
     *
     * @param count wifi数量
     */
    public void setWifiListMaxCount(int count) {
        // The bounds handed to getValidValue are 10 and 100 WiFi entries, and its result, not the
        // raw count, is what gets stored.
        this.option.wifiListMaxCount = LocationOption.getValidValue(count, 10, 100);
    }

    /**
     * 获得Http超时时间
     */
    public int getHttpTimeout() {
        return option.httpTimeout;
    }

    /**
     * 设置Http的读取超时时间
     *
     */
    public void setHttpTimeout(int timeout) {
        // The read timeout is checked against 5000 to 30000 ms, in the same way as the interval
        // and the WiFi count.
        this.option.httpTimeout = LocationOption.getValidValue(timeout, 5000, 30000);
    }

    /**
     * 设置自定义id
     *
     * @param deviceId 自定义id
     */
    public void setCustomId(String deviceId) {
        // The custom id lives in the option's deviceId field, which getCustomId returns unchanged.
        this.option.deviceId = deviceId;
    }

    /**
     * 获取自定义id
     *
     * @return 自定义id
     */
    public String getCustomId() {
        return option.deviceId;
    }

    /**
     * 获取是否在后台运行
     */
    public boolean getAllowRunBackground() {
        return option.isAllowBack;
    }

    /**
     * 设置后台运行，默认暂停后台
     */
    public void setAllowRunBackground(boolean isAllowBack) {
        this.option.isAllowBack = isAllowBack;
    }

    /**
     * 获取定位模式
     */
    public WzLocationMode getLocationMode() {
        // Compares the internal mode against three values and falls through to DEVICE_SENSORS for
        // anything else, so an internal mode outside those three, including null, reads back as
        // DEVICE_SENSORS.
        return option.locationMode == LocationMode.BATTERY_SAVING ? WzLocationMode.BATTERY_SAVING
                : option.locationMode == LocationMode.HIGHT_ACCURACY ? WzLocationMode.HIGHT_ACCURACY
                : option.locationMode == LocationMode.INDOORS_BE ? WzLocationMode.INDOORS_BE
                : WzLocationMode.DEVICE_SENSORS;
    }

    /**
     * 设置定位模式
     */
    public void setLocationMode(WzLocationMode mode) {
        // Any argument not matched by the three comparisons, including null, is stored as
        // BATTERY_SAVING, so setLocationMode(null) followed by getLocationMode returns
        // BATTERY_SAVING; each of the four named modes round-trips to itself.
        if (mode == WzLocationMode.HIGHT_ACCURACY) {
            this.option.locationMode = LocationMode.HIGHT_ACCURACY;
        } else if (mode == WzLocationMode.DEVICE_SENSORS) {
            this.option.locationMode = LocationMode.DEVICE_SENSORS;
        } else if (mode == WzLocationMode.INDOORS_BE) {
            this.option.locationMode = LocationMode.INDOORS_BE;
        } else {
            this.option.locationMode = LocationMode.BATTERY_SAVING;
        }
    }

    /**
     * 设置交通方式
     */
    public void setTransportMode(WzTransportMode mode) {
        // As with the location mode, null or any unlisted transport value becomes AUTO; there is
        // no getter, so the choice is only visible once the option is serialized.
        if (mode == WzTransportMode.WALKING) {
            this.option.transportMode = TransportMode.WALKING;
        } else if (mode == WzTransportMode.DRIVING) {
            this.option.transportMode = TransportMode.DRIVING;
        } else if (mode == WzTransportMode.RIDING) {
            this.option.transportMode = TransportMode.RIDING;
        } else {
            this.option.transportMode = TransportMode.AUTO;
        }
    }

    /**
     * 设置是否需要获取地址信息
     *
     * @param isNeedAddress 需要
     */
    public void setNeedAddress(boolean isNeedAddress) {
        this.option.isNeedAddress = isNeedAddress;
    }

    /**
     * 获取 是否获取地址信息
     */
    public boolean isNeedAddress() {
        return option.isNeedAddress;
    }

    /**
     * 设置是否需要获取位置信息
     *
     * @param isNeedPosition 需要
     */
    public void setNeedPosition(boolean isNeedPosition) {
        this.option.isNeedPosition = isNeedPosition;
    }

    /**
     * 获取 是否获取位置信息
     */
    public boolean isNeedPosition() {
        return option.isNeedPosition;
    }

    /**
     * 设置是否需要获取场景信息
     *
     * @param isNeedScenario 需要
     */
    public void setNeedScenario(boolean isNeedScenario) {
        this.option.isNeedScenario = isNeedScenario;
    }

    /**
     * 获取 是否获取场景信息
     */
    public boolean isNeedScenario() {
        return option.isNeedScenario;
    }

    /**
     * 设置是否需要获取合作标识
     *
     * @param isNeedTag 需要
     */
    public void setNeedTag(boolean isNeedTag) {
        this.option.isNeedTag = isNeedTag;
    }

    /**
     * 获取 是否获取合作标识
     */
    public boolean isNeedTag() {
        return option.isNeedTag;
    }

    /**
     * 设置是否快定位
     *
     * @param isFastLocation 快定位
     */
    public void setFastLocation(boolean isFastLocation) {
        this.option.isFastLocation = isFastLocation;
    }

    /**
     * 获取 是否是快定位
     */
    public boolean isFastLocation() {
        return option.isFastLocation;
    }

    /**
     * 设置坐标系，支持bd09,gcj02,wgs84三种坐标系
     *
     * @param coordinateType 坐标系
     */
    public void setCoordinateType(String coordinateType) {
        // Matching is exact and case-sensitive: "wgs84" is accepted but "WGS84" throws
        // IllegalArgumentException and leaves the earlier coordinate type unchanged, and a null
        // argument throws NullPointerException from equals.
        if (coordinateType.equals("bd09")
                || coordinateType.equals("gcj02")
                || coordinateType.equals("wgs84")) {
            this.option.coordinateType = coordinateType;
        } else {
            throw new IllegalArgumentException("不支持的坐标系" + coordinateType +
                    ",目前仅支持bd09,gcj02,wgs84");
        }
    }

    /**
     * 获取 坐标系类型
     */
    public String getCoordinateType() {
        return option.coordinateType;
    }

    /**
     * 设置定位场景
     *
     * @param serviceMode 场景
     */
    public void setServiceMode(int serviceMode) {
        // Stored without any range check, unlike the interval, WiFi count and timeout setters.
        this.option.serviceMode = serviceMode;
    }

    /**
     * 获取 定位场景
     */
    public int getServiceMode() {
        return option.serviceMode;
    }

    /**
     * 获得是否锁屏后继续定位
     */
    public boolean isLockScreenLocation() {
        return option.isCanLockLocation;
    }

    /**
     * 设置锁屏后继续定位
     */
    public void setLockScreenLocation(boolean isCanLockLocation) {
        // Overrides the false default from the constructor; isLockScreenLocation reads the same
        // field.
        this.option.isCanLockLocation = isCanLockLocation;
    }

    /**
     * 设置定制的轨迹上传url
     *
     * @param traceUrl 轨迹url
     */
    public void setTraceUrl(String traceUrl) {
        // This URL and the report and track strings below are stored as given, with no null or
        // format check.
        this.option.traceUrl = traceUrl;
    }

    /**
     * 设置学习模式开关
     *
     * @param isLearnMode 是否开启学习模式
     */
    public void setLearnMode(boolean isLearnMode) {
        this.option.isLearnMode = isLearnMode;
    }

    /**
     * 设置上报域名
     *
     * @param reportUrls 发送日志域名
     */
    public void setReportHost(String reportUrls) {
        this.option.reportUrls = reportUrls;
    }

    /**
     * 设置轨迹请求路径
     *
     * @param trackUrls 发送请求路径
     */
    public void setTrackList(String trackUrls) {
        this.option.trackUrls = trackUrls;
    }

    /**
     * 获取是否可以使用传感器
     *
     * @return 是否使用传感器
     */
    public boolean isUsingSensor() {
        return option.isUsingSensor;
    }

    /**
     * 设置是否使用传感器
     *
     * @param isUsingSensor 是否使用传感器
     */
    public void setUsingSensor(boolean isUsingSensor) {
        this.option.isUsingSensor = isUsingSensor;
    }

    /**
     * 设置 用户ID
     *
     * @param userId 用户在您的APP中的唯一标识
     */
    public void setUserId(String userId) {
        this.option.userId = userId;
    }
}
