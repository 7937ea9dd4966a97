/*
 * Resolves the WifiProvider for Dagger: each get() takes a Context from contextProvider and calls
 * the static wifiProvider helper, which invokes WifiModule.wifiProvider and throws
 * NullPointerException with the shown message on a null return.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.wz.wifi.provider.WifiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiModule_WifiProviderFactory implements Factory<WifiProvider> {

    private final WifiModule module;
    private final Provider<Context> contextProvider;

    public WifiModule_WifiProviderFactory(WifiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public WifiProvider get() {
        // init runs again with the fetched Context on every call, because the factory keeps
        // nothing between calls.
        return wifiProvider(module, contextProvider.get());
    }

    public static WifiModule_WifiProviderFactory create(WifiModule module, Provider<Context> contextProvider) {
        return new WifiModule_WifiProviderFactory(module, contextProvider);
    }

    public static WifiProvider wifiProvider(WifiModule module, Context context) {
        return Preconditions.checkNotNull(
                module.wifiProvider(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
