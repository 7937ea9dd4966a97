/*
 * Sends a single location request built only from cell-tower data, and only when no cached track
 * response exists for the app key. It gathers the cell info, builds a fast-location track, posts
 * it as JSON to the trace URL, and passes a successful response body to
 * ResponseUtil.handleFastResponse. The fixed option built in the constructor supplies the timeout,
 * the list limit and the response handling settings. Every exception is swallowed.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.text.TextUtils;

import com.wz.ppt.model.Cellular;
import com.wz.ppt.model.LocationInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.task.HttpPostTask;
import com.tallano.location.toolkit.task.TaskListener;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;
import com.tallano.location.toolkit.telephony.TelephonyManager;
import com.tallano.location.toolkit.utils.ApikeyUtil;
import com.tallano.location.toolkit.utils.CacheUtil;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.utils.TrackManager;

import java.util.List;

public class FastLocationManager {

    private Context context;
    private LocationOption mockoption = new LocationOption();

    public FastLocationManager(Context context) {
        mockoption.isNeedAddress = true;
        mockoption.isNeedPosition = true;
        mockoption.isNeedScenario = true;
        mockoption.isNeedLocationid = true;
        this.context = context;
    }

    public void startFastLocation(final Context context) {
        try {

            if (CacheUtil.getLastTrackResp(context, "com.tallano.location.appkey") != null) {//有历史缓存数据
                return;
            }

            List<Cellular> cellularData = TelephonyManager.getAllCellInfo(context, new DefaultTelephonyStatusMonitor(context));

            // With no cell to locate from, no request is sent.
            if (cellularData == null || cellularData.size() <= 0) {
                return;
            }

            LocationInfo info = new LocationInfo(null, null, cellularData, mockoption.wifiListMaxCount, "", false);

            final Track locationTrack = TrackManager.getFastLocationTrack(context, info, "2.0.4");

            LogUtil.e("CONTROL_SERVICE", "[快速]快速定位启动");

            HttpPostTask httpPostTask=new HttpPostTask(mockoption.httpTimeout, "", "POST", getUrlInFastMode(Constants.getTraceUrl(context, "")), locationTrack.toJsonString(),true, new TaskListener() {
                @Override
                public void onTaskComplete(int state, String info, String body) {
                    // Only an HTTP 200 with a non-empty info string reaches the response handler.
                    // Any other result is dropped without notice.
                    if (state != 200) {
                        return;
                    }

                    if (TextUtils.isEmpty(info)) {
                        return;
                    }

                    ResponseUtil.handleFastResponse(body, mockoption, locationTrack, context);
                }
            });
            httpPostTask.executeWithThreadPool();
        } catch (Throwable ex) {
        }

    }

    private String getUrlInFastMode(String traceUrl) {
        // Appends the app key from ApikeyUtil and a field mask listing address, position and place
        // as query parameters.
        return traceUrl + "?access_key=" + getApiKey() + "&field_mask=location{address,position,place}";
    }

    private String getApiKey() {
        // Uses the context given to the constructor, not the one passed to startFastLocation.
        return ApikeyUtil.checkAppKey(context);
    }
}
