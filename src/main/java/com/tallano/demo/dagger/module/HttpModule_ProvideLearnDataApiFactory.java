/*
 * Builds LearnDataApi values on demand by feeding a builder from buildProvider into
 * HttpModule.provideLearnDataApi. The result is checked for null, so a missing API fails at the
 * injection point with a NullPointerException instead of later.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LearnDataApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideLearnDataApiFactory implements Factory<LearnDataApi> {
  private final HttpModule module;

  /**
   * Source of the Retrofit.Builder. get() calls it first, so an exception here stops the module
   * method from running.
   */
  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvideLearnDataApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public LearnDataApi get() {
    return Preconditions.checkNotNull(
        module.provideLearnDataApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments.
   */
  public static HttpModule_ProvideLearnDataApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvideLearnDataApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#provideLearnDataApi(Retrofit.Builder)}. */
  public static LearnDataApi provideLearnDataApi(HttpModule instance, Retrofit.Builder build) {
    return Preconditions.checkNotNull(
        instance.provideLearnDataApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
