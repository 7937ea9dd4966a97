/*
 * Dagger factory for the tracking manager binding: on each get it resolves a Map from its provider
 * and passes it to HomeModule.getSDKTrackingManager, so every call yields a new manager built on
 * whatever Map that provider returns. A null result from the module is rejected with a
 * NullPointerException that carries the @Provides message.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_GetSDKTrackingManagerFactory implements Factory<WzSDKTrackingManager> {
    private final HomeModule module;

    private final Provider<Map> mapProvider;

    public HomeModule_GetSDKTrackingManagerFactory(HomeModule module, Provider<Map> mapProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
    }

    @Override
    public WzSDKTrackingManager get() {
        return getSDKTrackingManager(module, mapProvider.get());
    }

    public static HomeModule_GetSDKTrackingManagerFactory create(HomeModule module, Provider<Map> mapProvider) {
        return new HomeModule_GetSDKTrackingManagerFactory(module, mapProvider);
    }

    public static WzSDKTrackingManager getSDKTrackingManager(HomeModule instance, Map map) {
        return Preconditions.checkNotNull(instance.getSDKTrackingManager(map), "Cannot return null from a non-@Nullable @Provides method");
    }
}
