/*
 * Yields a LoginPresenter on each get(). apiProvider supplies a LoginApi,
 * LoginModule.provideActivityPresenter combines it with the module's LoginSigninActivity, and a
 * null result raises NullPointerException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LoginApi;
import com.tallano.demo.mvp.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideActivityPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  /**
   * Asked for a LoginApi once per get(); the presenter is not cached here, so two calls give two
   * presenters.
   */
  private final Provider<LoginApi> apiProvider;

  public LoginModule_ProvideActivityPresenterFactory(
      LoginModule module, Provider<LoginApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginPresenter get() {
    return Preconditions.checkNotNull(
        module.provideActivityPresenter(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider; nothing is resolved until get().
   */
  public static LoginModule_ProvideActivityPresenterFactory create(
      LoginModule module, Provider<LoginApi> apiProvider) {
    return new LoginModule_ProvideActivityPresenterFactory(module, apiProvider);
  }

  /** Proxies {@link LoginModule#provideActivityPresenter(LoginApi)}. */
  public static LoginPresenter provideActivityPresenter(LoginModule instance, LoginApi api) {
    return Preconditions.checkNotNull(
        instance.provideActivityPresenter(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
