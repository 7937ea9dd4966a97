/*
 * Sets the fragment's presenter field from a provider. injectMembers asks the provider for a
 * presenter on each call and assigns it through the static injectMTracePresenter, which can also
 * be called directly with a presenter already in hand.
 */
package com.tallano.demo.ui.fragment;

import com.tallano.demo.mvp.presenter.TracePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TraceFragment_MembersInjector implements MembersInjector<TraceFragment> {
  private final Provider<TracePresenter> mTracePresenterProvider;

  public TraceFragment_MembersInjector(Provider<TracePresenter> mTracePresenterProvider) {
    this.mTracePresenterProvider = mTracePresenterProvider;
  }

  public static MembersInjector<TraceFragment> create(
      Provider<TracePresenter> mTracePresenterProvider) {
    return new TraceFragment_MembersInjector(mTracePresenterProvider);
  }

  @Override
  public void injectMembers(TraceFragment instance) {
    // Whether each call returns a new presenter depends on how the provider is scoped.
    injectMTracePresenter(instance, mTracePresenterProvider.get());
  }

  public static void injectMTracePresenter(
      TraceFragment instance, TracePresenter mTracePresenter) {
    instance.mTracePresenter = mTracePresenter;
  }
}
