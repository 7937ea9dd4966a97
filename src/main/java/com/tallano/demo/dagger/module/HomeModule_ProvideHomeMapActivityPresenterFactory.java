/*
 * Builds a HomePresenter for Dagger from HomeModule by pulling seven dependencies from providers
 * and passing them to provideHomeMapActivityPresenter. The constructor and create just store the
 * module and providers; resolution happens only inside get, with each provider read once per call.
 * The static helper does the actual module call and null check, so get and any caller holding
 * ready values share one path. The module method supplies its stored activity itself, which is why
 * no activity provider appears here.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeMapActivityPresenterFactory
        implements Factory<HomePresenter> {

    /**
     * Holds the activity and the presenter-building method; the same module is used for every get.
     */
    private final HomeModule module;

    /**
     * The seven provider fields are resolved fresh on every get and never at construction, so
     * making the factory creates no Map, API client, tracking manager or location client.
     */
    private final Provider<Map> mapProvider;

    private final Provider<HeatMapApi> heatMapApiProvider;

    private final Provider<LearnDataApi> learnDataApiProvider;

    private final Provider<PoiApi> poiApiProvider;

    private final Provider<IpLocationApi> ipLocationApiProvider;

    private final Provider<WzSDKTrackingManager> wzSDKTrackingManagerProvider;

    private final Provider<WzLocationClient> clientProvider;

    /**
     * Stores its arguments without null checks; a null provider fails with a NullPointerException
     * only when get calls it.
     */
    public HomeModule_ProvideHomeMapActivityPresenterFactory(HomeModule module,
                                                             Provider<Map>
                                                                     mapProvider,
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
                                                             Provider<WzLocationClient>
                                                                     clientProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.heatMapApiProvider = heatMapApiProvider;
        this.learnDataApiProvider = learnDataApiProvider;
        this.poiApiProvider = poiApiProvider;
        this.ipLocationApiProvider = ipLocationApiProvider;
        this.wzSDKTrackingManagerProvider = wzSDKTrackingManagerProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public HomePresenter get() {
        // Values are fetched in the module method's parameter order, Map first and location client
        // last, so creation side effects run in that order on every call.
        return provideHomeMapActivityPresenter(module, mapProvider.get(),
            heatMapApiProvider.get(), learnDataApiProvider.get(), poiApiProvider
                .get(), ipLocationApiProvider.get(),
            wzSDKTrackingManagerProvider.get(), clientProvider.get());
    }

    /**
     * Equivalent to the constructor and equally lazy.
     */
    public static HomeModule_ProvideHomeMapActivityPresenterFactory create(
            HomeModule module,
            Provider<Map> mapProvider,
            Provider<HeatMapApi> heatMapApiProvider,
            Provider<LearnDataApi> learnDataApiProvider,
            Provider<PoiApi> poiApiProvider,
            Provider<IpLocationApi> ipLocationApiProvider,
            Provider<WzSDKTrackingManager> wzSDKTrackingManagerProvider,
            Provider<WzLocationClient> clientProvider) {
        return new HomeModule_ProvideHomeMapActivityPresenterFactory(module,
            mapProvider, heatMapApiProvider, learnDataApiProvider,
            poiApiProvider, ipLocationApiProvider, wzSDKTrackingManagerProvider,
            clientProvider);
    }

    /**
     * Can be called directly with already-built values, bypassing the providers; get goes through
     * here as well.
     */
    public static HomePresenter provideHomeMapActivityPresenter(HomeModule
                                                                        instance,
                                                                Map map,
                                                                HeatMapApi
                                                                        heatMapApi,
                                                                LearnDataApi
                                                                        learnDataApi,
                                                                PoiApi poiApi,
                                                                IpLocationApi
                                                                        ipLocationApi,
                                                                WzSDKTrackingManager
                                                                        wzSDKTrackingManager,
                                                                WzLocationClient
                                                                        client) {
        // A null presenter from the module becomes a NullPointerException with the @Provides
        // message, because the binding is not @Nullable; otherwise the module's result is returned
        // unchanged.
        return Preconditions.checkNotNull(instance.provideHomeMapActivityPresenter(
                map,
                heatMapApi,
                learnDataApi,
                poiApi,
                ipLocationApi,
                wzSDKTrackingManager,
                client),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
