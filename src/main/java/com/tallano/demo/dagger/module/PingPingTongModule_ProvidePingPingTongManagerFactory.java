/*
 * Creates the PingPingTongManager for Dagger from three pieces fixed at construction: the module,
 * a Context provider and a PingpingTongApi provider. Each get() pulls one value from each
 * provider, context first and API second, and passes them to the static helper, which calls the
 * module and rejects a null manager.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.common.PingpingTongApi;
import com.tallano.demo.ppt.PingPingTongManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PingPingTongModule_ProvidePingPingTongManagerFactory implements Factory<PingPingTongManager> {

    private final PingPingTongModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PingpingTongApi> apiProvider;

    public PingPingTongModule_ProvidePingPingTongManagerFactory(PingPingTongModule module, Provider<Context> contextProvider, Provider<PingpingTongApi> apiProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public PingPingTongManager get() {
        // Both providers are asked anew on each call; the factory keeps no manager between calls.
        return providePingPingTongManager(module, contextProvider.get(), apiProvider.get());
    }

    public static PingPingTongModule_ProvidePingPingTongManagerFactory create(PingPingTongModule module, Provider<Context> contextProvider, Provider<PingpingTongApi> apiProvider) {
        return new PingPingTongModule_ProvidePingPingTongManagerFactory(module, contextProvider, apiProvider);
    }

    public static PingPingTongManager providePingPingTongManager(PingPingTongModule module, Context context, PingpingTongApi api) {
        // A null return raises NullPointerException with the message below instead of handing null
        // to the consumer.
        return Preconditions.checkNotNull(
                module.providePingPingTongManager(context, api), "Cannot return null from a non-@Nullable @Provides method");
    }
}
