/*
 * Produces a TracePresenter for Dagger: each get takes a DeviceManageApi from its provider and
 * hands it to FragmentModule.provideTracePresenter, and the static helper turns a null result into
 * a NullPointerException. No presenter is cached here, so each get calls the module again.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.mvp.presenter.TracePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideTracePresenterFactory implements
        Factory<TracePresenter> {
    private final FragmentModule module;

    private final Provider<DeviceManageApi> apiProvider;

    public FragmentModule_ProvideTracePresenterFactory(FragmentModule module,
                                                       Provider<DeviceManageApi>
                                                               apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public TracePresenter get() {
        // The provider is read lazily on each call, so creating the factory triggers no API
        // creation.
        return provideTracePresenter(module, apiProvider.get());
    }

    public static FragmentModule_ProvideTracePresenterFactory create(FragmentModule
            module, Provider<DeviceManageApi> apiProvider) {
        return new FragmentModule_ProvideTracePresenterFactory(module,
                apiProvider);
    }

    public static TracePresenter provideTracePresenter(FragmentModule instance,
                                                       DeviceManageApi api) {
        // checkNotNull passes a non-null presenter through unchanged and throws with this message
        // otherwise.
        return Preconditions.checkNotNull(instance.provideTracePresenter(api),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
