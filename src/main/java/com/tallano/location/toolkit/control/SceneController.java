/*
 * Decides, for each Wi-Fi scan, whether to resend the cached location or request a new track from
 * the server. It uses the battery-saving manager's active state, how similar the scan is to the
 * previous one, and how fresh the last GNSS fix is. From each track response it derives the next
 * Wi-Fi scan interval, based on whether the device is in the main scene and the distance to the
 * first nearby place. It also records isInMainScene, which beforeProcess then reads to switch GNSS
 * listening off.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.gnss.GnssUtil;
import com.wz.ppt.model.LocationInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.utils.MessageHelper;
import com.tallano.location.toolkit.utils.PrivacyUtil;
import com.tallano.location.toolkit.utils.SimilarityUtil;
import com.wz.wifi.provider.WifiNetwork;

import java.util.List;
import java.util.Vector;

public class SceneController extends BaseServiceController implements Controller {

    /**
     * Shared instance whose isActive() state drives every branch below: cache versus server in
     * handleLocationInfo, and GNSS on or off in beforeProcess.
     */
    private final BatterySavingManager batterySavingManager = BatterySavingManagerAccImp.getInstance();

    public SceneController(Context context, Looper mainLooper) {
        super(context, mainLooper);
        batterySavingManager.init(context);
    }

    @Override
    public void start(int intervalWifi, int delay, LocationOption option) {
        super.start(intervalWifi, delay, option);
        // The profile starts after the base start with the same interval, delay and option, and
        // stop ends it after the base stop, so both lifetimes stay paired.
        batterySavingManager.startProfile(intervalWifi, delay, option);
    }

    @Override
    public void stop() {
        super.stop();
        batterySavingManager.stopProfile();
    }

    @Override
    protected void handleLocationInfo(Vector<WifiNetwork> wifiInfos, LocationInfo locationInfo) {
        // 用户隐私协议要先勾选同意
        if (!PrivacyUtil.getIsAgree(context)) {
            // Without agreement nothing is sent, and the last Wi-Fi observation is not stored
            // either, because this return skips the store at the end.
            return;
        }
        // Only the active state looks at the scan. In the inactive state the last location is
        // resent without checking that a cache exists.
        if (batterySavingManager.isActive()) {
            // 活跃状态
            if (SimilarityUtil.isPearsonSimilarityWithLast(wifiInfos)) {
                // Wi-Fi相似度一致
                if (gnssHelper.getLastKnownLocation() == null && MessageHelper.getInstance().isCacheExisted()) {
                    // 返回Cache
                    LogUtil.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;没有GPS结果;存在缓存 -> 返回上一次结果");
                    MessageHelper.getInstance().sendLastLocation();
                } else if (!GnssUtil.isValid(gnssHelper.getLastKnownLocation(), 15000L) && MessageHelper.getInstance().isCacheExisted()) {
                    // 有缓存，返回上一个结果
                    LogUtil.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;有gps结果;GPS结果超时;存在缓存 -> 返回上一次结果");
                    MessageHelper.getInstance().sendLastLocation();
                } else {
                    // 请求定位
                    LogUtil.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度达到阈值;请求TrackServer");
                    sendTrackToServer(locationInfo);
                }
            } else {
                LogUtil.e("CONTROL_SERVICE", "[定位]活跃状态：wifi相似度没有达到阈值;请求TrackServer");
                // Wi-Fi数据不相似
                sendTrackToServer(locationInfo);
            }
        } else {
            LogUtil.e("CONTROL_SERVICE", "[定位]非活跃状态：返回上一次结果");
            MessageHelper.getInstance().sendLastLocation();
        }
        // Runs on every path past the privacy check, so the next similarity test compares against
        // this scan whether the result came from the cache or the server.
        SimilarityUtil.setLastSimilarityWifiObservation(wifiInfos);
    }

    /**
     * 调整wifi扫描间隔
     */
    @Override
    protected boolean handleHttpResponse(TrackResponse trackResponse) {

        // 设置扫描间隔
        int interval = 10000;
        // A response with no location gets 5000. A main scene gets 10000. Otherwise the distance
        // band of the first nearby place picks a multiple of the 10000 base.
        if (trackResponse.location != null) {
            List<NearbyPlace> nearbyPlaceList = trackResponse.location.nearbyPlaces;

            // 获取档位
            if (trackResponse.location.main != null) {
                interval = 10000;
                LogUtil.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔10000");
                isInMainScene = true;
            } else {
                isInMainScene = false;
                if (nearbyPlaceList == null || nearbyPlaceList.size() <= 0) {
                    interval = 20000;
                    LogUtil.e("CONTROL_SERVICE", "最近商场的距离:大于20000 档位3，扫描间隔：" + interval * 6);
                } else {
                    // Only the first list entry is read. For example, a line distance of 25000
                    // gives 10000*12 = 120000, 12000 gives 60000, and 7000 or 3000 both give
                    // 30000.
                    NearbyPlace nearbyPlace = nearbyPlaceList.get(0);
                    if (nearbyPlace.distance != null && nearbyPlace.distance.line > 0) {
                        if (nearbyPlace.distance.line >= 20000.0) {
                            // 档位3
                            LogUtil.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位3，扫描间隔：" + interval * 12);
                            interval *= 12;
                        } else if (nearbyPlace.distance.line >= 10000.0) {
                            // 档位2
                            LogUtil.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位2，扫描间隔：" + interval * 6);
                            interval *= 6;

                        } else if (nearbyPlace.distance.line >= 5000.0) {
                            // 档位1
                            LogUtil.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位1，扫描间隔：" + interval * 3);
                            interval *= 3;

                        } else {
                            // 档位0
                            LogUtil.e("CONTROL_SERVICE", "最近商场的距离:" + nearbyPlace.distance + " 档位1，扫描间隔：" + interval * 3);
                            interval *= 3;
                        }
                    } else {
                        // A missing distance, or a line value of 0 or below, falls back to the
                        // 10000 base.
                        interval = 10000;
                        LogUtil.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔10000");
                    }
                }
            }
        } else {
            interval = 5000;
        }

        // The computed interval is always applied, and the method returns true on every path.
        wifiController.adjustInterval(interval);
        return true;
    }

    @Override
    public void beforeProcess() {
        // GNSS listens only while the manager is active. The main-scene check below then overrides
        // this and stops it even when active.
        if (!batterySavingManager.isActive()) {
            gnssHelper.stopListening();
        } else {
            gnssHelper.startListening();
        }

        // 主场景不需要gps
        if (isInMainScene) {
            gnssHelper.stopListening();
        }

        // 非活跃状态，返回Cache
        if (!batterySavingManager.isActive() && MessageHelper.getInstance().isCacheExisted()) {
            MessageHelper.getInstance().sendLastLocation();
            LogUtil.e("CONTROL_SERVICE", "[定位]非活跃状态：存在缓存;返回上一次结果");
            return;
        }

        // 非活跃状态且无缓存，延长超时
        if (!batterySavingManager.isActive()) {
            wifiController.extendTimeOut();
        }
    }
}
