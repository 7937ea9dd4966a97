/*
 * Supplies per-fragment presenters and map-tracking managers, all built around the BaseFragment
 * passed to the constructor. The presenters read the fragment's Context at the moment Dagger calls
 * the provider method, not when the module is created. HomePresenter is assembled from API objects
 * plus three tracking managers that this same module builds from the Map, and each manager is
 * seeded with its location handlers before it is returned. No method here carries a scope
 * annotation.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.mvp.presenter.TracePresenter;
import com.tallano.demo.tracking.GaoDeTrackingManager;
import com.tallano.demo.tracking.NopHandler;
import com.tallano.demo.tracking.RttTrackingManager;
import com.tallano.demo.tracking.TruncateNearbyHandler;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.demo.ui.fragment.BaseFragment;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    /**
     * This is the fragment whose Context every presenter receives, and the module holds it for the
     * module's whole life.
     */
    private BaseFragment mFragment;

    public FragmentModule(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Provides
    public BaseFragment provideFragment() {
        return this.mFragment;
    }

    @Provides
    public MePresenter providePresenter(DeviceManageApi deviceManageApi) {
        // getContext is read when Dagger invokes this method, so the result reflects the
        // fragment's state at injection time.
        return new MePresenter(mFragment.getContext(), deviceManageApi);
    }

    @Provides
    public TracePresenter provideTracePresenter(DeviceManageApi deviceManageApi) {
        // This builds the same way as MePresenter, but it is a separate binding, so TraceComponent
        // and MyselfComponent each get their own presenter type.
        return new TracePresenter(mFragment.getContext(), deviceManageApi);
    }

    @Provides
    public HomePresenter provideHomePresenter(Map mWzMap, HeatMapApi mHeatMapApi,
                                              LearnDataApi learnDataApi, PoiApi poiApi, IpLocationApi ipLocationApi,
                                              WzSDKTrackingManager wzSdkTrackingManager,
                                              RttTrackingManager rttTrackingManager,
                                              GaoDeTrackingManager gaoDeTrackingManager,
                                              WzLocationClient activityWzLocationClient) {
        HomePresenter homePresenter = new HomePresenter(mFragment.getContext(), mWzMap, mHeatMapApi,
                learnDataApi,poiApi,ipLocationApi, activityWzLocationClient);
        // The three managers are attached through setters after construction, and they are not
        // passed to the constructor.
        homePresenter.setWzSDKTrackingManager(wzSdkTrackingManager);
        homePresenter.setATrackingManager(gaoDeTrackingManager);
        homePresenter.setRttTrackingManager(rttTrackingManager);
        return homePresenter;
    }

    @Provides
    public WzSDKTrackingManager getSDKTrackingManager(Map map) {
        WzSDKTrackingManager sdkTrackingManager = new WzSDKTrackingManager(map);
        // Handlers are added with NopHandler first and TruncateNearbyHandler second; only this
        // manager receives the truncation handler.
        sdkTrackingManager.addLatLngHandler(new NopHandler());
        sdkTrackingManager.addLatLngHandler(new TruncateNearbyHandler());
        return sdkTrackingManager;
    }

    @Provides
    public GaoDeTrackingManager getGaoDeTrackingManager(Map map) {
        GaoDeTrackingManager gaoDeTrackingManager = new GaoDeTrackingManager(map);
        // Only a NopHandler is added here, the same as for the RTT manager.
        gaoDeTrackingManager.addLatLngHandler(new NopHandler());
        return gaoDeTrackingManager;
    }

    @Provides
    public RttTrackingManager getRttTrackingManager(Map map) {
        RttTrackingManager rttTrackingManager = new RttTrackingManager(map);
        // The RTT manager gets just the NopHandler, with no TruncateNearbyHandler, unlike the SDK
        // manager.
        rttTrackingManager.addLatLngHandler(new NopHandler());
        return rttTrackingManager;
    }
}
