/*
 * Produces IpLocationApi objects for injection. get() takes a Retrofit.Builder from buildProvider,
 * passes it to HttpModule.provideIpLocationApi and returns the result only if it is non-null,
 * otherwise throwing NullPointerException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.IpLocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideIpLocationApiFactory implements Factory<IpLocationApi> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvideIpLocationApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public IpLocationApi get() {
    return Preconditions.checkNotNull(
        module.provideIpLocationApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory by storing both arguments only, so no builder or API exists until get()
   * runs.
   */
  public static HttpModule_ProvideIpLocationApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvideIpLocationApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#provideIpLocationApi(Retrofit.Builder)}. */
  public static IpLocationApi provideIpLocationApi(HttpModule instance, Retrofit.Builder build) {
    // Same null check as get(), for a caller that supplies the module and builder directly instead
    // of through a provider.
    return Preconditions.checkNotNull(
        instance.provideIpLocationApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
