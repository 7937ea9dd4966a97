/*
 * Supplies HeatMapApi to the dependency graph by passing a Retrofit.Builder from buildProvider to
 * HttpModule.provideHeatMapApi. If the module returns null, the result is not passed on; a
 * NullPointerException with the shown message is thrown instead. The static proxy applies the same
 * check for callers that already hold a builder.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.HeatMapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideHeatMapApiFactory implements Factory<HeatMapApi> {
  private final HttpModule module;

  /**
   * Asked again on every get() call; this class keeps no builder or API of its own.
   */
  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvideHeatMapApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public HeatMapApi get() {
    return Preconditions.checkNotNull(
        module.provideHeatMapApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideHeatMapApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvideHeatMapApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#provideHeatMapApi(Retrofit.Builder)}. */
  public static HeatMapApi provideHeatMapApi(HttpModule instance, Retrofit.Builder build) {
    return Preconditions.checkNotNull(
        instance.provideHeatMapApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
