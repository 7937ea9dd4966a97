/*
 * Provides LoginApi through HttpModule.provideLoginApi, taking the Retrofit.Builder argument from
 * buildProvider at call time. Both get() and the static proxy turn a null return into a
 * NullPointerException with the message shown.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvideLoginApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public LoginApi get() {
    return Preconditions.checkNotNull(
        module.provideLoginApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Construction only stores references, so creating the factory early builds no builder, API or
   * client.
   */
  public static HttpModule_ProvideLoginApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvideLoginApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#provideLoginApi(Retrofit.Builder)}. */
  public static LoginApi provideLoginApi(HttpModule instance, Retrofit.Builder build) {
    return Preconditions.checkNotNull(
        instance.provideLoginApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
