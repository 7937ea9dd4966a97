/*
 * Produces the Retrofit.Builder type that the API factories take as input. get() asks
 * okHttpClientProvider for an OkHttpClient, passes it to HttpModule.provideRetrofit and throws
 * NullPointerException if the builder comes back null. In the data path it sits between the
 * OkHttpClient factory and the per-API factories.
 */
package com.tallano.demo.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  private final HttpModule module;

  /**
   * Consulted each time get() runs, so the module method runs once per get() call with whatever
   * client this returns.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideRetrofitFactory(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideRetrofitFactory create(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link HttpModule#provideRetrofit(OkHttpClient)}. */
  public static Retrofit.Builder provideRetrofit(HttpModule instance, OkHttpClient okhttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okhttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
