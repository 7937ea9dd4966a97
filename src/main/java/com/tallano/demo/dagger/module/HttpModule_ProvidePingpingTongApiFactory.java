/*
 * Gives out PingpingTongApi objects by calling HttpModule.providePingpingTongApi with a
 * Retrofit.Builder obtained from buildProvider, and rejects null with a NullPointerException.
 * create() builds the factory from the module and provider, while the static proxy serves callers
 * that pass a builder directly.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.PingpingTongApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvidePingpingTongApiFactory implements Factory<PingpingTongApi> {
  private final HttpModule module;

  /**
   * Read lazily in get(), not in the constructor, so the builder need not exist when the factory
   * is created.
   */
  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvidePingpingTongApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public PingpingTongApi get() {
    return Preconditions.checkNotNull(
        module.providePingpingTongApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvidePingpingTongApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvidePingpingTongApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#providePingpingTongApi(Retrofit.Builder)}. */
  public static PingpingTongApi providePingpingTongApi(
      HttpModule instance, Retrofit.Builder build) {
    return Preconditions.checkNotNull(
        instance.providePingpingTongApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
