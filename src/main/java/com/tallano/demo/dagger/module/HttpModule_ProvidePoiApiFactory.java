/*
 * Produces PoiApi for injection. get() draws a Retrofit.Builder from buildProvider and passes it
 * to HttpModule.providePoiApi, throwing NullPointerException if the module yields null.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.PoiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvidePoiApiFactory implements Factory<PoiApi> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvidePoiApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public PoiApi get() {
    // Steps run in this order: buildProvider.get() first, then the module method, then the null
    // check, so failures surface in that order.
    return Preconditions.checkNotNull(
        module.providePoiApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvidePoiApiFactory create(HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvidePoiApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#providePoiApi(Retrofit.Builder)}. */
  public static PoiApi providePoiApi(HttpModule instance, Retrofit.Builder build) {
    // Bypasses the provider entirely; the caller chooses the builder.
    return Preconditions.checkNotNull(
        instance.providePoiApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
