/*
 * Fills LoginActivity's public presenter field, asking the provider for a value on each
 * injectMembers call. The static injectPresenter does the bare assignment and can be used with a
 * presenter obtained elsewhere.
 */
package com.tallano.demo.ui;

import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LDAPLoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LDAPLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LDAPLoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginActivity instance, LDAPLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
