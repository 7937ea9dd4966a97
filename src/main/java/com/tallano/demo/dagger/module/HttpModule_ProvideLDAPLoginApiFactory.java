/*
 * Hands out LdapApi instances. Each get() call takes one Retrofit.Builder from buildProvider and
 * runs HttpModule.provideLDAPLoginApi on it, failing with NullPointerException if the module
 * returns null.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LdapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideLDAPLoginApiFactory implements Factory<LdapApi> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> buildProvider;

  public HttpModule_ProvideLDAPLoginApiFactory(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    this.module = module;
    this.buildProvider = buildProvider;
  }

  @Override
  public LdapApi get() {
    // This class does no caching; each call reaches the module method again with a freshly fetched
    // builder.
    return Preconditions.checkNotNull(
        module.provideLDAPLoginApi(buildProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideLDAPLoginApiFactory create(
      HttpModule module, Provider<Retrofit.Builder> buildProvider) {
    return new HttpModule_ProvideLDAPLoginApiFactory(module, buildProvider);
  }

  /** Proxies {@link HttpModule#provideLDAPLoginApi(Retrofit.Builder)}. */
  public static LdapApi provideLDAPLoginApi(HttpModule instance, Retrofit.Builder build) {
    // Gives code that already holds an HttpModule and a builder the same checked result without
    // going through a Provider.
    return Preconditions.checkNotNull(
        instance.provideLDAPLoginApi(build),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
