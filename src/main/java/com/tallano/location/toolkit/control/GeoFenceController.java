/*
 * Turns each collected location sample into a server request and checks the returned position
 * against geofences, on top of BaseServiceController. handleLocationInfo drops samples until the
 * user has agreed to the privacy policy. It then sends them through ALocationManager or through
 * sendTrackToServer, depending on Constants.IS_AMAP_ON. handleHttpResponse runs geofence detection
 * on the returned point and publishes the resulting events through MessageHelper.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.wz.ppt.model.LocationInfo;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.location.toolkit.utils.MessageHelper;
import com.tallano.location.toolkit.utils.PrivacyUtil;
import com.wz.wifi.provider.WifiNetwork;

import java.util.List;
import java.util.Vector;

public class GeoFenceController extends BaseServiceController {


    private final GeoFenceManager geoFenceManager;
    private final ALocationManager aLocationManager;

    public GeoFenceController(Context context, Looper looper) {
        super(context, looper);
        geoFenceManager = GeoFenceManager.getInstance();
        aLocationManager = ALocationManager.getInstance();
        // Both managers come from getInstance, and the location manager is initialised with this
        // controller's context on every construction.
        aLocationManager.init(context);
    }

    @Override
    protected void handleLocationInfo(Vector<WifiNetwork> wifiNetworks, LocationInfo locationInfo) {

        //用户是否同意了隐私政策
        if(!PrivacyUtil.getIsAgree(context)){
            return;
        }

        if(Constants.IS_AMAP_ON){
            aLocationManager.sendDataToAServer( option,info,locationInfo);
            aLocationManager.sendDataToWise( option,info,locationInfo);
        }else {
            sendTrackToServer(locationInfo);
        }
    }

    @Override
    protected boolean handleHttpResponse(TrackResponse response) {
        if (response == null
                ||response.location == null
                ||response.location.position == null
                ||response.location.position.point == null) {

            // A response without a point is skipped. Both paths return true.
            return true;
        }

        List<GeoFenceEvent> geoFenceEvents;
        if (option != null) {
            geoFenceManager.setGeoUrl(option.traceUrl);
            // With an option, its trace URL becomes the geofence URL and its ids are passed.
            // Without one, empty strings take the place of the user, app and key.
            geoFenceEvents = geoFenceManager.detectGeoFence(response.location.position.point, info.deviceId, option.userId,option.appId,option.accessKey);
        }else {
            geoFenceEvents = geoFenceManager.detectGeoFence(response.location.position.point, info.deviceId, "", "","");
        }
        MessageHelper.getInstance().sendGeoFenceEvent(geoFenceEvents);
        return true;
    }


    @Override
    public void beforeProcess() {

    }

    @Override
    public void stop() {
        super.stop();
    }
}
