/*
 * Dagger factory that calls HomeMapModule.getMap on every get, with no caching, and turns a null
 * result into a NullPointerException. Because getMap reads the global map setting each time,
 * successive gets can return different Map types.
 */
package com.tallano.demo.dagger.module;

import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeMapModule_GetMapFactory implements Factory<Map> {
    private final HomeMapModule module;

    public HomeMapModule_GetMapFactory(HomeMapModule module) {
        this.module = module;
    }

    @Override
    public Map get() {
        return getMap(module);
    }

    public static HomeMapModule_GetMapFactory create(HomeMapModule module) {
        return new HomeMapModule_GetMapFactory(module);
    }

    public static Map getMap(HomeMapModule instance) {
        return Preconditions.checkNotNull(instance.getMap(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
