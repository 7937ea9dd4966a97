/*
 * Handles the reply to an IP geolocation request on the main thread. A complete reply is stored in
 * the app's global info first. Then, unless the app reports a WZ location, it is turned into a
 * KnowULocation and posted as a sticky EventBus event, so subscribers that register later still
 * receive the latest value. makeKnowULocation reads its coordinates from that stored global IP
 * point, so setIpPoint must run before it is called.
 */
package com.tallano.demo.utils;

import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.IpLocationResponse;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.common.MyApp;
import com.tallano.location.WzLocation;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class IPLocationUtil {
    /**
     * Runs the request on the IO scheduler and handles the reply on the main thread. A 403 is
     * posted as an "errCode" event and its body is never read. A failed request is only logged.
     */
    public static void callIpLocation(Observable<Response<IpLocationResponse>> observable) {
        Rx.subscribeOnIoObserverOnMain(observable).subscribe(response -> {
            if (response.code() == 403) {
                EventBus.getDefault().post(new Event("errCode"));
            } else {
                IpLocationResponse ipLocationResponse = response.body();
                // A reply without a full location, position and point chain is dropped before
                // anything is stored, so the previously stored IP point stays in place.
                if (ipLocationResponse == null || ipLocationResponse.location == null
                        || ipLocationResponse.location.position == null || ipLocationResponse.location.position.point == null) {
                    return;
                }
                // Stored before the WZ check so the IP point is kept even when no IP-based
                // location is published; makeKnowULocation reads its coordinates from here.
                MyApp.getAppContext().globalInfo.setIpPoint(ipLocationResponse);

                // When the app reports a WZ location, that source wins and no IP-based location is
                // posted.
                if (MyApp.getAppContext().getIsWzLocation()) return;
                if (ipLocationResponse == null || ipLocationResponse.location == null
                        || ipLocationResponse.location.position == null || ipLocationResponse.location.position.point == null) {
                    return;
                }
                final KnowULocation knowULocation = makeKnowULocation(ipLocationResponse);

                // Sticky posting means EventBus keeps this as the last KnowULocation and delivers
                // it at once to any subscriber registered later.
                EventBus.getDefault().postSticky(knowULocation);
            }
        }, e -> LogUtil.e("IPLocationUtil", "callIpLocation onFailure:" + e.getLocalizedMessage()));
    }

    /**
     * Latitude and longitude come from the globally stored IP point, not from the argument; only
     * province and city are read from the argument, so both must already hold a full point chain.
     * The result is tagged FROM.IP.
     */
    public static KnowULocation makeKnowULocation(IpLocationResponse ipLocationResponse) {
        WzLocation wzLocation = new WzLocation();
        wzLocation.setLatitude(MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.latitude);
        wzLocation.setLongitude(MyApp.getAppContext().globalInfo.getIpPoint().location.position.point.longitude);
        KnowULocation location = new KnowULocation(wzLocation, KnowULocation.FROM.IP);
        location.province = ipLocationResponse.getValue("province");
        location.city = ipLocationResponse.getValue("city");
        return location;
    }

}
