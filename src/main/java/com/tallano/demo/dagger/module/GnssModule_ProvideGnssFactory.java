/*
 * Dagger factory for the GnssModule binding: get reads a Context from its provider and passes it
 * to provideGnss, and rejects a null result with a NullPointerException. This factory builds a new
 * helper on each get, so the single shared instance implied by @Singleton relies on the component
 * caching its output.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.gnss.GnssHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GnssModule_ProvideGnssFactory implements Factory<GnssHelper> {
    private final GnssModule module;

    private final Provider<Context> contextProvider;

    public GnssModule_ProvideGnssFactory(GnssModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GnssHelper get() {
        // The Context is resolved at call time and not at construction.
        return provideGnss(module, contextProvider.get());
    }

    public static GnssModule_ProvideGnssFactory create(GnssModule module, Provider<Context> contextProvider) {
        return new GnssModule_ProvideGnssFactory(module, contextProvider);
    }

    public static GnssHelper provideGnss(GnssModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideGnss(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
