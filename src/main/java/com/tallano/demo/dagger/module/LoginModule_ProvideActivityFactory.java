/*
 * Makes the LoginSigninActivity stored in LoginModule available for injection through get() or the
 * static proxy. Both throw NullPointerException if the module returns null.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.LoginSigninActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideActivityFactory implements Factory<LoginSigninActivity> {
  private final LoginModule module;

  public LoginModule_ProvideActivityFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginSigninActivity get() {
    // The module's activity field is public and can be reassigned, so the value returned reflects
    // the field at call time, not at factory creation.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideActivityFactory create(LoginModule module) {
    return new LoginModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link LoginModule#provideActivity()}. */
  public static LoginSigninActivity provideActivity(LoginModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
