/*
 * Holds app-wide settings and cached values, mostly stored through SharedPreferencesUtils with
 * MyApp's application context. The IP location, map and map style use a read-through cache: the
 * getter loads from preferences while the field is null, and the setter writes both the field and
 * preferences. The first-submit, layer, demo, heat map and RTT switches keep no field and hit
 * preferences on every call. The access key and app id fall back to manifest meta-data, and the
 * last location expires after four hours.
 */
package com.tallano.demo.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.WzLocation;

public class GlobalInfo {

    /**
     * Set by setAccessKey; while null or empty, getAccessKey reads the manifest each time without
     * storing the result.
     */
    private String accessKey;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    private String processName;

    /**
     * Defaults to true and lives only in memory.
     */
    private boolean shouldShowGeoFenceToast = true;

    public void setShouldShowGeoFenceToast(boolean shouldShowGeoFenceToast) {
        this.shouldShowGeoFenceToast = shouldShowGeoFenceToast;
    }

    public boolean getShouldShowGeoFenceToast() {
        return shouldShowGeoFenceToast;
    }

    /**
     * Returns the stored key when non-empty, otherwise the manifest meta-data
     * com.tallano.location.appkey: "" if the bundle is missing or anything is thrown, null if the
     * bundle lacks that key.
     */
    public String getAccessKey() {
        if (accessKey != null && !TextUtils.isEmpty(accessKey)){
            return accessKey;
        }

        try {
            ApplicationInfo appinfo = MyApp.getAppContext().getPackageManager().getApplicationInfo(MyApp.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appinfo != null && appinfo.metaData != null)
                return appinfo.metaData.getString("com.tallano.location.appkey");
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Static and uncached: reads meta-data com.tallano.location.appId on each call, with the same
     * "" and null outcomes as getAccessKey.
     */
    public static String getAppId(){
        try {
            ApplicationInfo appinfo = MyApp.getAppContext().getPackageManager().getApplicationInfo(MyApp.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appinfo != null && appinfo.metaData != null)
                return appinfo.metaData.getString("com.tallano.location.appId");
        } catch (Throwable e) {
        }
        return "";
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }


    /**
     * Loads from preferences only while the field is null; if preferences also yield null, the
     * lookup repeats on the next call.
     */
    public IpLocationResponse getIpPoint() {
        if (ipPoint == null) {
            ipPoint = SharedPreferencesUtils.getCurrentIpLocation(MyApp.getAppContext());
        }
        return ipPoint;
    }

    /**
     * Writes both the field and preferences, so the value outlives the process.
     */
    public void setIpPoint(IpLocationResponse ipPoint) {
        this.ipPoint = ipPoint;
        SharedPreferencesUtils.setCurrentIpLocation(MyApp.getAppContext(), ipPoint);
    }

    private IpLocationResponse ipPoint = null;

    /**
     * Persists at once; getLastLocation ignores the field and always rereads preferences.
     */
    public void setLastLocation(WzLocation lastLocation) {
        this.lastLocation = lastLocation;
        SharedPreferencesUtils.setLastLocation(MyApp.getAppContext(), lastLocation);
    }

    private WzLocation lastLocation;

    private boolean isWzLocation = false;

    public boolean isWzLocation() {
        return isWzLocation;
    }

    public void setWzLocation(boolean wzLocation) {
        isWzLocation = wzLocation;
    }

    /**
     * Rereads preferences each call and drops a fix aged CACHE_OVER_TIME or more: one stamped
     * 14,400,000 ms ago returns null, one 14,399,999 ms ago is returned.
     */
    public WzLocation getLastLocation() {
        lastLocation = SharedPreferencesUtils.getLastLocation(MyApp.getAppContext());
        if (lastLocation == null)
            return null;
        boolean flag = System.currentTimeMillis() - lastLocation.getTime() >= CACHE_OVER_TIME;
        if (flag) {
            lastLocation = null;
            return null;
        }
        return lastLocation;
    }

    /**
     * 1000 × 60 × 60 × 4 = 14,400,000 ms, four hours, which fits in int before widening to long.
     */
    private static final long CACHE_OVER_TIME = 1000 * 60 * 60 * 4;


    /**
     * Null means not loaded yet; the getters fill these from preferences on first use.
     */
    private MapEnum currentMap = null;
    private MapStyleEnum curMapStyle = null;

    public MapEnum getCurrentMap() {
        if (currentMap == null) {
            currentMap = SharedPreferencesUtils.getCurrentMapEnum(MyApp.getAppContext());
        }
        return currentMap;
    }

    public void setCurrentMap(MapEnum currentMap) {
        this.currentMap = currentMap;
        SharedPreferencesUtils.setCurrentMapEnum(MyApp.getAppContext(), currentMap);
    }

    public void setCurMapStyle(MapStyleEnum style) {
        this.curMapStyle = style;
        SharedPreferencesUtils.setCurMapStyleEnum(MyApp.getAppContext(), style);
    }

    public MapStyleEnum getCurMapStyle() {
        if (curMapStyle == null) {
            curMapStyle = SharedPreferencesUtils.getCurMapStyleEnum(MyApp.getAppContext());
        }
        return curMapStyle;
    }


    /**
     * Uncached read of IS_FIRST_COMMIT, which defaults to true until setFirstSubmit stores a
     * value.
     */
    public boolean isFirstSubmit() {
        boolean isFirstCommit = (boolean) SharedPreferencesUtils.getParam(MyApp.getAppContext(), "IS_FIRST_COMMIT", true);
        return isFirstCommit;
    }

    public void setFirstSubmit(boolean isFirstCommit) {
        SharedPreferencesUtils.setParam(MyApp.getAppContext(), "IS_FIRST_COMMIT", isFirstCommit);
    }

    private String currentRttFloor;

    /**
     * getRttFloor prefers this field whenever it is non-empty.
     */
    public void setRttFloor(String currentRttFloor) {
        this.currentRttFloor = currentRttFloor;
        SharedPreferencesUtils.setRttFloor(MyApp.getAppContext(), currentRttFloor);
    }

    /**
     * Any key works, and keys never written read as false; setLayerType writes under the same key.
     */
    public Boolean isLayerTypeOn(String key) {
        boolean value = (boolean) SharedPreferencesUtils.getParam(MyApp.getAppContext(), key,false);
        return value;
    }

    public void setLayerType(String key, boolean isLayerOn) {
        SharedPreferencesUtils.setParam(MyApp.getAppContext(), key, isLayerOn);
    }

    /**
     * Falls back to preferences without caching, so while the field is empty every call reads
     * preferences.
     */
    public String getRttFloor() {
        if (!TextUtils.isEmpty(currentRttFloor)) {
            return currentRttFloor;
        }
        return SharedPreferencesUtils.getRTTFloor(MyApp.getAppContext());
    }


    //场景化演示
    public boolean isPPTDemoOn() {
        boolean value = SharedPreferencesUtils.getIsScreenOn();
        return value;
    }

    /**
     * The scene, debug and heat map switches call SharedPreferencesUtils without a context, unlike
     * the RTT switch.
     */
    public void setScenceDemoOn(boolean isScenceDemoOn){
        SharedPreferencesUtils.setIsScenceOn(isScenceDemoOn);
    }

    public boolean isScenceDemoOn() {
        boolean value = SharedPreferencesUtils.getIsScenceOn();
        return value;
    }

    public boolean isDebugDemoOn(){
        boolean value = SharedPreferencesUtils.getIsDebugOn();
        return value;
    }

    public void setDebugDemoOn(boolean value){
        SharedPreferencesUtils.setIsDebugOn(value);
    }

    public boolean isHeatMapOn() {
        boolean value = SharedPreferencesUtils.getHeatStyle();
        return value;
    }

    public void setHeatMapOn(boolean value) {
        SharedPreferencesUtils.setHeatMode(value);
    }

    public boolean isRttOn() {
        boolean value = SharedPreferencesUtils.getRTT(MyApp.getAppContext());
        return value;
    }

    public void setRttOn(boolean isRttOn) {
        SharedPreferencesUtils.setRttOn(MyApp.getAppContext(), isRttOn);
    }
}
