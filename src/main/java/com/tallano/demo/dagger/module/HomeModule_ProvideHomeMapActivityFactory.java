/*
 * Dagger factory that hands back the activity stored in HomeModule on every get and creates
 * nothing. If the module's activity field is null, checkNotNull throws a NullPointerException
 * instead of injecting null.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.HomeMapActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHomeMapActivityFactory implements
        Factory<HomeMapActivity> {
    private final HomeModule module;

    public HomeModule_ProvideHomeMapActivityFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public HomeMapActivity get() {
        return provideHomeMapActivity(module);
    }

    public static HomeModule_ProvideHomeMapActivityFactory create(HomeModule
            module) {
        return new HomeModule_ProvideHomeMapActivityFactory(module);
    }

    public static HomeMapActivity provideHomeMapActivity(HomeModule instance) {
        // The field is read at get time, so a later reassignment of the module's public field is
        // visible here.
        return Preconditions.checkNotNull(instance.provideHomeMapActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
