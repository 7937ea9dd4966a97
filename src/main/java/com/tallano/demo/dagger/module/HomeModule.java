/*
 * Supplies a HomeMapActivity, its HomePresenter and the SDK tracking manager the presenter uses.
 * The activity is fixed at construction and returned as is, while the presenter and tracking
 * manager are unscoped, so each injection builds new ones.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.tracking.NopHandler;
import com.tallano.demo.tracking.TruncateNearbyHandler;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.demo.ui.HomeMapActivity;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.Provides;

@dagger.Module
public class HomeModule {
    /**
     * Public and mutable; provideHomeMapActivity returns whatever this field holds at the time it
     * is called.
     */
    public HomeMapActivity activity;

    public HomeModule(HomeMapActivity activity) {
        this.activity = activity;
    }

    @Provides
    public HomeMapActivity provideHomeMapActivity() {
        return activity;
    }

    @Provides
    public HomePresenter provideHomeMapActivityPresenter(Map map, HeatMapApi heatMapApi, LearnDataApi learnDataApi,
                                                        PoiApi poiApi, IpLocationApi ipLocationApi, WzSDKTrackingManager manager,
                                                        WzLocationClient client) {
        // The stored activity is passed in from the module and not from a provider, so every
        // presenter built here is tied to this module's activity.
        HomePresenter presenter = new HomePresenter(activity, map,
            heatMapApi, learnDataApi, poiApi, ipLocationApi, client);
        // The tracking manager is set after the constructor returns, so the presenter has none
        // while it is being constructed.
        presenter.setWzSDKTrackingManager(manager);
        return presenter;
    }

    @Provides
    public WzSDKTrackingManager getSDKTrackingManager(Map map) {
        // Every new manager gets both handlers added before it is returned, NopHandler first.
        WzSDKTrackingManager sdkTrackingManager = new WzSDKTrackingManager(map);
        sdkTrackingManager.addLatLngHandler(new NopHandler());
        sdkTrackingManager.addLatLngHandler(new TruncateNearbyHandler());
        return sdkTrackingManager;
    }

}
