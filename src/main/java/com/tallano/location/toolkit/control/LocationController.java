package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.PrivacyUtil;
import com.wz.ppt.model.LocationInfo;
import com.wz.wifi.provider.WifiNetwork;

import java.util.Vector;

/**
 * Location mode (service mode 0): every round's observations go to the track server, and its
 * answer is delivered as is.
 */
public class LocationController extends BaseServiceController {

    public LocationController(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    protected void handleLocationInfo(Vector<WifiNetwork> wifiNetworks, LocationInfo locationInfo) {
        //用户是否同意了隐私政策
        if (!PrivacyUtil.getIsAgree(context)) {
            return;
        }
        sendTrackToServer(locationInfo);
    }

    @Override
    protected boolean handleHttpResponse(TrackResponse trackResponse) {
        return true;
    }

    @Override
    public void beforeProcess() {
    }
}
