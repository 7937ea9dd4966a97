/*
 * Fills HomeFragment's map view, map and presenter fields from three Dagger providers.
 * injectMembers reads each provider once and writes the value through a static setter, in the
 * order map view, map, presenter. The setters can also be used alone with a value already in hand.
 */
package com.tallano.demo.ui.fragment;

import android.view.View;

import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.mapsupport.Map;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects HomeFragment's map view, map and presenter. The fields must stay non-private because
 * they are assigned directly.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<View> mvProvider;

  private final Provider<Map> mapProvider;

  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<View> mvProvider, Provider<Map> mapProvider,
      Provider<HomePresenter> presenterProvider) {
    this.mvProvider = mvProvider;
    this.mapProvider = mapProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<View> mvProvider,
      Provider<Map> mapProvider, Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(mvProvider, mapProvider, presenterProvider);
  }

  /**
   * Values are stored without a null check, and a second call replaces all three fields with
   * whatever the providers return next.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectMv(instance, mvProvider.get());
    injectMap(instance, mapProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMv(HomeFragment instance, View mv) {
    instance.mv = mv;
  }

  public static void injectMap(HomeFragment instance, Map map) {
    instance.map = map;
  }

  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
