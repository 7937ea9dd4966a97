/*
 * Builds a HomePresenter for Dagger by taking one value from each of nine providers and handing
 * them, with the FragmentModule instance, to the module's provideHomePresenter method. The
 * constructor and create only store the module and providers, so no dependency is resolved until
 * get runs. get resolves every provider on each call, in the order of the module method's
 * parameters, and passes the results to the static provideHomePresenter, which rejects a null
 * result from the module. The factory keeps no presenter of its own, so whether callers share one
 * instance depends on how the component wraps this factory.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.tracking.GaoDeTrackingManager;
import com.tallano.demo.tracking.RttTrackingManager;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideHomePresenterFactory implements Factory<HomePresenter> {
    /**
     * Module whose provideHomePresenter builds the presenter; the same instance is passed to the
     * static helper on every get.
     */
    private final FragmentModule module;

    /**
     * Each of the nine Provider fields is read exactly once per get call and never in the
     * constructor, so creating the factory does not create a map, API client, tracking manager or
     * location client.
     */
    private final Provider<Map> mapProvider;

    private final Provider<HeatMapApi> heatMapApiProvider;

    private final Provider<LearnDataApi> learnDataApiProvider;

    private final Provider<PoiApi> poiApiProvider;

    private final Provider<IpLocationApi> ipLocationApiProvider;

    private final Provider<WzSDKTrackingManager> wzSDKTrackingManagerProvider;

    private final Provider<RttTrackingManager> rttTrackingManagerProvider;

    private final Provider<GaoDeTrackingManager> gaoDeTrackingManagerProvider;

    private final Provider<WzLocationClient> clientProvider;

    /**
     * Stores its arguments without null checks; a null provider fails with a NullPointerException
     * only when get calls it.
     */
    public FragmentModule_ProvideHomePresenterFactory(FragmentModule module,
                                                      Provider<Map> mapProvider,
                                                      Provider<HeatMapApi>
                                                              heatMapApiProvider,
                                                      Provider<LearnDataApi>
                                                              learnDataApiProvider,
                                                      Provider<PoiApi>
                                                              poiApiProvider,
                                                      Provider<IpLocationApi>
                                                              ipLocationApiProvider,
                                                      Provider<WzSDKTrackingManager>
                                                              wzSDKTrackingManagerProvider,
                                                      Provider<RttTrackingManager>
                                                              rttTrackingManagerProvider,
                                                      Provider<GaoDeTrackingManager>
                                                              gaoDeTrackingManagerProvider,
                                                      Provider<WzLocationClient>
                                                              clientProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.heatMapApiProvider = heatMapApiProvider;
        this.learnDataApiProvider = learnDataApiProvider;
        this.poiApiProvider = poiApiProvider;
        this.ipLocationApiProvider = ipLocationApiProvider;
        this.wzSDKTrackingManagerProvider = wzSDKTrackingManagerProvider;
        this.rttTrackingManagerProvider = rttTrackingManagerProvider;
        this.gaoDeTrackingManagerProvider = gaoDeTrackingManagerProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public HomePresenter get() {
        // Provider values are fetched left to right in parameter order, so on every call the Map
        // is obtained first and the location client last, and any creation side effects run in
        // that order.
        return provideHomePresenter(module, mapProvider.get(), heatMapApiProvider
            .get(), learnDataApiProvider.get(), poiApiProvider.get(),
            ipLocationApiProvider.get(), wzSDKTrackingManagerProvider.get(),
            rttTrackingManagerProvider.get(), gaoDeTrackingManagerProvider
                .get(),
            clientProvider.get());
    }

    /**
     * Same as the constructor and just as lazy: nothing is resolved until get is called.
     */
    public static FragmentModule_ProvideHomePresenterFactory create(
            FragmentModule module,
            Provider<Map> mapProvider,
            Provider<HeatMapApi> heatMapApiProvider,
            Provider<LearnDataApi> learnDataApiProvider,
            Provider<PoiApi> poiApiProvider,
            Provider<IpLocationApi> ipLocationApiProvider,
            Provider<WzSDKTrackingManager> wzSDKTrackingManagerProvider,
            Provider<RttTrackingManager> rttTrackingManagerProvider,
            Provider<GaoDeTrackingManager> gaoDeTrackingManagerProvider,
            Provider<WzLocationClient> clientProvider) {
        return new FragmentModule_ProvideHomePresenterFactory(module,
            mapProvider, heatMapApiProvider, learnDataApiProvider,
            poiApiProvider, ipLocationApiProvider, wzSDKTrackingManagerProvider,
            rttTrackingManagerProvider, gaoDeTrackingManagerProvider,
            clientProvider);
    }

    /**
     * Lets a caller that already holds all nine dependencies build a presenter without providers;
     * get delegates here so both paths share the same null check.
     */
    public static HomePresenter provideHomePresenter(FragmentModule instance,
                                                     Map map,
                                                     HeatMapApi heatMapApi,
                                                     LearnDataApi learnDataApi,
                                                     PoiApi poiApi,
                                                     IpLocationApi
                                                             ipLocationApi,
                                                     WzSDKTrackingManager
                                                             wzSDKTrackingManager,
                                                     RttTrackingManager
                                                             rttTrackingManager,
                                                     GaoDeTrackingManager
                                                             gaoDeTrackingManager,
                                                     WzLocationClient client) {
        // checkNotNull returns the module's result unchanged when it is non-null, and throws
        // NullPointerException with this message when the module returns null, because the binding
        // is not marked @Nullable.
        return Preconditions.checkNotNull(instance
                .provideHomePresenter(map, heatMapApi, learnDataApi, poiApi,
                    ipLocationApi, wzSDKTrackingManager, rttTrackingManager,
                    gaoDeTrackingManager, client),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
