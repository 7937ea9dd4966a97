/*
 * Feeds Dagger a ScenceManager: get() reads a Context from the provider given at construction and
 * hands it, with the module, to the static helper, which calls ScenceModule.provideScenceManager
 * and rejects a null result.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.scence.ScenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScenceModule_ProvideScenceManagerFactory implements Factory<ScenceManager> {

    private final ScenceModule module;
    private final Provider<Context> contextProvider;

    public ScenceModule_ProvideScenceManagerFactory(ScenceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ScenceManager get() {
        // The module constructs a new manager on each call, since the factory holds no instance.
        return provideScenceManager(module, contextProvider.get());
    }

    public static ScenceModule_ProvideScenceManagerFactory create(ScenceModule module, Provider<Context> contextProvider) {
        return new ScenceModule_ProvideScenceManagerFactory(module, contextProvider);
    }

    public static ScenceManager provideScenceManager(ScenceModule module, Context context) {
        return Preconditions.checkNotNull(
                module.provideScenceManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
