/*
 * After the given delay, posts one sticky KnowULocation built from the best position the app has.
 * A last WZ location is used first. Failing that, the in-memory IP point is used, then the IP
 * reply saved in shared preferences. If none of these has a full location, position and point
 * chain, nothing is posted.
 */
package com.tallano.demo.utils;

import com.tallano.demo.bean.IpLocationResponse;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.common.MyApp;

import org.greenrobot.eventbus.EventBus;

public class InitPositionDelay {
    public static void send(long delay) {
        // Everything runs when the delayed task fires, so the saved preference and the in-memory
        // values are read at that moment, not when send is called.
        MyApp.runDelay(() -> {
            IpLocationResponse ipLocation = SharedPreferencesUtils.getCurrentIpLocation(MyApp.getAppContext());
            if (MyApp.getAppContext().getLastWzLocation() != null) {
                KnowULocation location = new KnowULocation(MyApp.getAppContext().getLastWzLocation(), KnowULocation.FROM.WZ);
                EventBus.getDefault().postSticky(location);
            } else if (MyApp.getAppContext().globalInfo.getIpPoint() != null
                    && MyApp.getAppContext().globalInfo.getIpPoint().location != null
                    && MyApp.getAppContext().globalInfo.getIpPoint().location.position != null
                    && MyApp.getAppContext().globalInfo.getIpPoint().location.position.point != null) {
                KnowULocation location = IPLocationUtil.makeKnowULocation(MyApp.getAppContext().globalInfo.getIpPoint());
                EventBus.getDefault().postSticky(location);
            } else if (ipLocation != null && ipLocation.location != null && ipLocation.location.position != null
                    && ipLocation.location.position.point != null) {
                KnowULocation location = IPLocationUtil.makeKnowULocation(ipLocation);
                EventBus.getDefault().postSticky(location);
            }
        }, delay);
    }
}
