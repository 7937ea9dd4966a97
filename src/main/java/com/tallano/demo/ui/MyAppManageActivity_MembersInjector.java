/*
 * Dagger members injector for MyAppManageActivity: it holds a Provider of MyAppPresenter and, on
 * injectMembers, takes one presenter from it and assigns it to the activity's package-visible
 * presenter field.
 */
package com.tallano.demo.ui;

import com.tallano.demo.mvp.presenter.MyAppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAppManageActivity_MembersInjector implements MembersInjector<MyAppManageActivity> {

  private final Provider<MyAppPresenter> presenterProvider;

  public MyAppManageActivity_MembersInjector(Provider<MyAppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyAppManageActivity> create(
      Provider<MyAppPresenter> presenterProvider) {
    return new MyAppManageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyAppManageActivity instance) {
    // Calls presenterProvider.get() once per injection, so the provider's scoping decides whether
    // instances are shared.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the component can inject directly; it needs presenter to be non-private in the same
   * package.
   */
  public static void injectPresenter(MyAppManageActivity instance, MyAppPresenter presenter) {
    instance.presenter = presenter;
  }
}
