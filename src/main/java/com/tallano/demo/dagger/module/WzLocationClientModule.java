/*
 * Dagger module that configures location tracking. One method builds a WzLocationClientOption with
 * fixed settings plus learn-mode extras chosen from saved preferences. The other builds the
 * WzLocationClient from that option after replacing its trace URL with one stored in shared
 * preferences, so the option must exist before the client is created.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzServiceMode;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WzLocationClientModule {
    /**
     * A comma-separated pair of scenario endpoints, given to the option as its track list only in
     * learn mode.
     */
    public static final String LEARN_TRACK_LIST = "http://learning.example:2021/location/hub/v1/products/learning/scenarios,https://api.example/location/hub/v1/products/sdk/scenarios";

    @Singleton
    @Provides
    public WzLocationClient provideWzLocationClient(Context context,WzLocationClientOption option) {
        // Reads the key sp_trace_url with an empty default; the cast expects the stored value to
        // be a String.
        String trace = (String) SharedPreferencesUtils.getParam(context,"sp_trace_url","");
        // An empty or missing URL leaves the option's own setting unchanged, and a null option
        // skips the override and goes to the client as it is.
        if (!TextUtils.isEmpty(trace) && option != null) {
            option.setTraceUrl(trace);
        }
        return new WzLocationClient(context,option);
    }

    @Singleton
    @Provides
    public WzLocationClientOption provideWzLocationClientOption(boolean isSupportGyro) {
        WzLocationClientOption option = new WzLocationClientOption();
        option.setNeedPosition(true);
        option.setNeedScenario(true); // 设置SDK输出类型
        option.setNeedAddress(true);
        option.setNeedTag(true);
        // A value of 5000 means one location request every 5 seconds.
        option.setInterval(5000); // 设置发起定位请求的时间间隔 单位ms
        option.setServiceMode(WzServiceMode.SERVICE_MODE_GEOFENCE);
        option.setFastLocation(false); // 设置快速定位
        option.setAllowRunBackground(true); // 设置后台定位
        option.setOnceLocate(false); // 设置单次定位
        // Learn mode is read from preferences when the option is built, and it turns on learning
        // and sets the two-endpoint track list.
        if (SharedPreferencesUtils.getIsLearnMode()) {
            option.setOnceLocate(false);
            option.setLearnMode(true);
            option.setTrackList(LEARN_TRACK_LIST);
        }
        return option;
    }
}
