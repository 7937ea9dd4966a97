/*
 * Sets LoginSigninActivity's public presenter field from a Provider, so the Dagger component can
 * inject the activity without using its constructor.
 */
package com.tallano.demo.ui;

import com.tallano.demo.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSigninActivity_MembersInjector implements MembersInjector<LoginSigninActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginSigninActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginSigninActivity> create(
      Provider<LoginPresenter> presenterProvider) {
    return new LoginSigninActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginSigninActivity instance) {
    // Calls get() again on each injection; whether the presenter is shared depends on the
    // provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginSigninActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
