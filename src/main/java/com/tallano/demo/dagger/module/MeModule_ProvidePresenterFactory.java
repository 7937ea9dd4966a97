/*
 * Creates a MePresenter each time get() runs. apiProvider supplies a DeviceManageApi,
 * MeModule.providePresenter pairs it with the module's MeActivity, and a null result is rejected
 * with NullPointerException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.mvp.presenter.MePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeModule_ProvidePresenterFactory implements Factory<MePresenter> {
  private final MeModule module;

  /**
   * Resolved lazily inside get(), so no DeviceManageApi is needed when the factory is built.
   */
  private final Provider<DeviceManageApi> apiProvider;

  public MeModule_ProvidePresenterFactory(MeModule module, Provider<DeviceManageApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public MePresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MeModule_ProvidePresenterFactory create(
      MeModule module, Provider<DeviceManageApi> apiProvider) {
    return new MeModule_ProvidePresenterFactory(module, apiProvider);
  }

  /** Proxies {@link MeModule#providePresenter(DeviceManageApi)}. */
  public static MePresenter providePresenter(MeModule instance, DeviceManageApi api) {
    // Used when the caller already has a DeviceManageApi; the presenter is still newly
    // constructed.
    return Preconditions.checkNotNull(
        instance.providePresenter(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
