/*
 * Creates the WzLocationClient for Dagger from a module plus providers for Context and
 * WzLocationClientOption, all fixed at construction. On each get() it pulls a Context, then an
 * option, and hands both to the static helper, which calls
 * WzLocationClientModule.provideWzLocationClient and turns a null client into NullPointerException
 * with the shown message.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WzLocationClientModule_ProvideWzLocationClientFactory implements Factory<WzLocationClient> {

    private final WzLocationClientModule module;
    private final Provider<Context> contextProvider;
    private final Provider<WzLocationClientOption> optionProvider;

    public WzLocationClientModule_ProvideWzLocationClientFactory(WzLocationClientModule module, Provider<Context> contextProvider, Provider<WzLocationClientOption> optionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.optionProvider = optionProvider;
    }

    @Override
    public WzLocationClient get() {
        // Each call asks both providers again, so the client receives whatever option instance the
        // option provider returns at that moment.
        return provideWzLocationClient(module, contextProvider.get(), optionProvider.get());
    }

    public static WzLocationClientModule_ProvideWzLocationClientFactory create(WzLocationClientModule module, Provider<Context> contextProvider, Provider<WzLocationClientOption> optionProvider) {
        return new WzLocationClientModule_ProvideWzLocationClientFactory(module, contextProvider, optionProvider);
    }

    public static WzLocationClient provideWzLocationClient(WzLocationClientModule module, Context context, WzLocationClientOption option) {
        return Preconditions.checkNotNull(
                module.provideWzLocationClient(context, option), "Cannot return null from a non-@Nullable @Provides method");
    }
}
