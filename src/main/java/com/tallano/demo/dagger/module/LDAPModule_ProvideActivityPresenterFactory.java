/*
 * Creates an LDAPLoginPresenter on each get() call. It pulls an LdapApi from apiProvider and hands
 * it to LDAPModule.provideActivityPresenter, which pairs it with the module's activity; a null
 * result throws NullPointerException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LDAPModule_ProvideActivityPresenterFactory implements Factory<LDAPLoginPresenter> {
  private final LDAPModule module;

  /**
   * Fetched at every get(), so each presenter receives whatever LdapApi the provider yields at
   * that time.
   */
  private final Provider<LdapApi> apiProvider;

  public LDAPModule_ProvideActivityPresenterFactory(
      LDAPModule module, Provider<LdapApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LDAPLoginPresenter get() {
    return Preconditions.checkNotNull(
        module.provideActivityPresenter(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LDAPModule_ProvideActivityPresenterFactory create(
      LDAPModule module, Provider<LdapApi> apiProvider) {
    return new LDAPModule_ProvideActivityPresenterFactory(module, apiProvider);
  }

  /** Proxies {@link LDAPModule#provideActivityPresenter(LdapApi)}. */
  public static LDAPLoginPresenter provideActivityPresenter(LDAPModule instance, LdapApi api) {
    // Same path as get() but with a caller-supplied LdapApi; each call still constructs a separate
    // presenter.
    return Preconditions.checkNotNull(
        instance.provideActivityPresenter(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
