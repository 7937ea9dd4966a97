/*
 * Exposes LDAPModule.provideActivity to the graph. It returns the LoginActivity the module was
 * built with and throws NullPointerException if that value is null.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.LoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LDAPModule_ProvideActivityFactory implements Factory<LoginActivity> {
  private final LDAPModule module;

  public LDAPModule_ProvideActivityFactory(LDAPModule module) {
    this.module = module;
  }

  @Override
  public LoginActivity get() {
    // A null activity, for example from constructing LDAPModule with null or reassigning its
    // public field, fails here rather than later in a presenter.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LDAPModule_ProvideActivityFactory create(LDAPModule module) {
    return new LDAPModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link LDAPModule#provideActivity()}. */
  public static LoginActivity provideActivity(LDAPModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
