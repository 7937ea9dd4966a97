/*
 * Dagger members injector for MySelfFragment: injectMembers takes one MePresenter from the
 * provider on each call and writes it straight into the fragment's field. The constructor and
 * create only keep the provider, so nothing is fetched until injection.
 */
package com.tallano.demo.ui.fragment;

import com.tallano.demo.mvp.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MySelfFragment's presenter. The field must stay non-private because it is assigned
 * directly.
 */
public final class MySelfFragment_MembersInjector implements MembersInjector<MySelfFragment> {
  private final Provider<MePresenter> mePresenterProvider;

  public MySelfFragment_MembersInjector(Provider<MePresenter> mePresenterProvider) {
    this.mePresenterProvider = mePresenterProvider;
  }

  public static MembersInjector<MySelfFragment> create(Provider<MePresenter> mePresenterProvider) {
    return new MySelfFragment_MembersInjector(mePresenterProvider);
  }

  @Override
  public void injectMembers(MySelfFragment instance) {
    // Whether each get() returns a new presenter depends on the provider's scope.
    injectMePresenter(instance, mePresenterProvider.get());
  }

  public static void injectMePresenter(MySelfFragment instance, MePresenter mePresenter) {
    instance.mePresenter = mePresenter;
  }
}
