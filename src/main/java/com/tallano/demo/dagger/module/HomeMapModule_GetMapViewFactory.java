/*
 * Dagger factory that asks HomeMapModule for a new map View on every get and throws a
 * NullPointerException if none is returned. Each call creates a fresh view from the fragment's
 * current Context and the global map and style settings.
 */
package com.tallano.demo.dagger.module;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeMapModule_GetMapViewFactory implements Factory<View> {
    private final HomeMapModule module;

    public HomeMapModule_GetMapViewFactory(HomeMapModule module) {
        this.module = module;
    }

    @Override
    public View get() {
        return getMapView(module);
    }

    public static HomeMapModule_GetMapViewFactory create(HomeMapModule module) {
        return new HomeMapModule_GetMapViewFactory(module);
    }

    public static View getMapView(HomeMapModule instance) {
        return Preconditions.checkNotNull(instance.getMapView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
