/*
 * Fills MeActivity's mePresenter field from a provider. injectMembers asks the provider for a
 * presenter on each call and assigns it through the static helper, which can also be called
 * directly with an existing presenter.
 */
package com.tallano.demo.ui;

import com.tallano.demo.mvp.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeActivity_MembersInjector implements MembersInjector<MeActivity> {
  private final Provider<MePresenter> mePresenterProvider;

  public MeActivity_MembersInjector(Provider<MePresenter> mePresenterProvider) {
    this.mePresenterProvider = mePresenterProvider;
  }

  public static MembersInjector<MeActivity> create(Provider<MePresenter> mePresenterProvider) {
    return new MeActivity_MembersInjector(mePresenterProvider);
  }

  @Override
  public void injectMembers(MeActivity instance) {
    injectMePresenter(instance, mePresenterProvider.get());
  }

  public static void injectMePresenter(MeActivity instance, MePresenter mePresenter) {
    instance.mePresenter = mePresenter;
  }
}
