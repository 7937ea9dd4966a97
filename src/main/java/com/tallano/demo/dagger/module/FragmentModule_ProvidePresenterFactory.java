/*
 * Produces a MePresenter for Dagger by taking one DeviceManageApi from its provider on each get
 * and passing it to FragmentModule.providePresenter, turning a null result into a
 * NullPointerException. The factory stores no result, so the module method runs again every time
 * get is called.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.mvp.presenter.MePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvidePresenterFactory implements
        Factory<MePresenter> {
    private final FragmentModule module;

    private final Provider<DeviceManageApi> apiProvider;

    public FragmentModule_ProvidePresenterFactory(FragmentModule module,
                                                  Provider<DeviceManageApi>
                                                          apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public MePresenter get() {
        // The api is resolved here and not in the constructor, so building the factory does not
        // create the API.
        return providePresenter(module, apiProvider.get());
    }

    public static FragmentModule_ProvidePresenterFactory create(FragmentModule
            module, Provider<DeviceManageApi> apiProvider) {
        return new FragmentModule_ProvidePresenterFactory(module, apiProvider);
    }

    public static MePresenter providePresenter(FragmentModule instance,
                                               DeviceManageApi api) {
        // A null presenter from the module is rejected because the binding is not @Nullable; any
        // other result is returned as is.
        return Preconditions.checkNotNull(instance.providePresenter(api),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
