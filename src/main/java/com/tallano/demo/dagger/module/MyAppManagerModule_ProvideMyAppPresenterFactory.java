/*
 * Builds a MyAppPresenter for Dagger: get() pulls an LdapApi from the injected provider and passes
 * it to MyAppManagerModule.provideMyAppPresenter through the static helper, which turns a null
 * presenter into a NullPointerException carrying the shown message.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.mvp.presenter.MyAppPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAppManagerModule_ProvideMyAppPresenterFactory implements Factory<MyAppPresenter> {

    private final MyAppManagerModule module;
    private final Provider<LdapApi> apiProvider;

    public MyAppManagerModule_ProvideMyAppPresenterFactory(MyAppManagerModule module, Provider<LdapApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public MyAppPresenter get() {
        // The API provider is queried on every call and the factory stores no presenter, so each
        // call builds through the module again.
        return provideMyAppPresenter(module, apiProvider.get());
    }

    public static MyAppManagerModule_ProvideMyAppPresenterFactory create(MyAppManagerModule module, Provider<LdapApi> apiProvider) {
        return new MyAppManagerModule_ProvideMyAppPresenterFactory(module, apiProvider);
    }

    public static MyAppPresenter provideMyAppPresenter(MyAppManagerModule module, LdapApi api) {
        return Preconditions.checkNotNull(
                module.provideMyAppPresenter(api), "Cannot return null from a non-@Nullable @Provides method");
    }
}
