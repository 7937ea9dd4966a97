/*
 * Singleton that posts the current position track to one of two server endpoints and relays the
 * outcome to clients through MessageHelper. init must supply the context before either send,
 * because the privacy-consent check receives it. Both sends build a Track from LocalInfo and
 * LocationInfo and POST it through SyncHttp. A 200 reply with a non-empty body is parsed into a
 * TrackResponse; any other outcome is reported as an error code.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.text.TextUtils;

import com.wz.ppt.model.LocalInfo;
import com.wz.ppt.model.LocationInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.task.HttpResponse;
import com.tallano.location.toolkit.task.SyncHttp;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.location.toolkit.utils.MessageHelper;
import com.tallano.location.toolkit.utils.PrivacyUtil;
import com.tallano.location.toolkit.utils.TrackManager;

/**
 * 轨迹管理器
 */
public class ALocationManager {
    private Context context;

    /**
     * The instance is created eagerly with the class, so getInstance never returns null; context
     * stays null until init.
     */
    private static final ALocationManager MANAGER = new ALocationManager();

    public static ALocationManager getInstance() {
        return MANAGER;
    }

    private ALocationManager() {

    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 发送A端轨迹到A服务器
     */
    public void sendDataToAServer(LocationOption option, LocalInfo info, LocationInfo mLocationInfo) {
        // Without consent, nothing is sent and no client message is emitted.
        if (PrivacyUtil.getIsAgree(context)){
            final Track locationTrack = TrackManager.getLocationTrack(info, mLocationInfo, "2.0.4");
            String url = Constants.server("https://api.geo-service.example/maps/proxy/v1/positioning/positions") + "?access_key=" + info.apiKey;
            HttpResponse httpResponse = SyncHttp.request(url, "POST", 10000, locationTrack.toJsonString(), false);
            if (httpResponse != null && httpResponse.code == 200 && !TextUtils.isEmpty(httpResponse.jsonData)) {
                TrackResponse trackResponse = ResponseUtil.parseResponse(httpResponse.jsonData, locationTrack);
                MessageHelper.getInstance().sendALocationToClient(trackResponse);
            } else {
                // -1 means there was no response object; otherwise the HTTP code is forwarded,
                // including 200 with an empty body.
                MessageHelper.getInstance().sendAErrorToClient(httpResponse != null ? httpResponse.code : -1);
            }
        }
    }


    /**
     * 发送轨迹到wise服务器
     */
    public void sendDataToWise(LocationOption option, LocalInfo info, LocationInfo mLocationInfo) {
        if (PrivacyUtil.getIsAgree(context)){
            final Track locationTrack = TrackManager.getLocationTrack(info, mLocationInfo, "2.0.4");
            String url = Constants.server("https://api.geo-service.example/positioning/wise/v1/positions") + "?access_key=" + info.apiKey;
            // Same flow as sendDataToAServer, except the last request flag is true and results go
            // through sendLocationToClient and sendErrorToClient.
            HttpResponse httpResponse = SyncHttp.request(url, "POST", 10000, locationTrack.toJsonString(), true);
            if (httpResponse != null && httpResponse.code == 200 && !TextUtils.isEmpty(httpResponse.jsonData)) {
                TrackResponse trackResponse = ResponseUtil.parseResponse(httpResponse.jsonData, locationTrack);
                MessageHelper.getInstance().sendLocationToClient(trackResponse);
            } else {
                MessageHelper.getInstance().sendErrorToClient(httpResponse != null ? httpResponse.code : -1);
            }

        }
    }

}
