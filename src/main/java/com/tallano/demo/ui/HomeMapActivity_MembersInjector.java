/*
 * Fills the presenter, map, map view and IP location API fields of a HomeMapActivity from four
 * Dagger providers. The constructor or create stores the providers, and each injectMembers call
 * takes one value from every provider. It passes each value to the matching static setter, which
 * writes the field. The setters can also be called on their own with a value already in hand,
 * without going through the providers.
 */
package com.tallano.demo.ui;

import android.view.View;

import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.mapsupport.Map;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects HomeMapActivity's presenter, map, map view and IP location API. The fields must stay
 * non-private because they are assigned directly.
 */
public final class HomeMapActivity_MembersInjector implements MembersInjector<HomeMapActivity> {
  /**
   * Each provider is read once per injectMembers call; whether repeated reads give the same object
   * depends on its binding.
   */
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<Map> mapProvider;

  private final Provider<View> mvProvider;

  private final Provider<IpLocationApi> ipLocationApiProvider;

  public HomeMapActivity_MembersInjector(Provider<HomePresenter> presenterProvider,
      Provider<Map> mapProvider, Provider<View> mvProvider,
      Provider<IpLocationApi> ipLocationApiProvider) {
    this.presenterProvider = presenterProvider;
    this.mapProvider = mapProvider;
    this.mvProvider = mvProvider;
    this.ipLocationApiProvider = ipLocationApiProvider;
  }

  public static MembersInjector<HomeMapActivity> create(Provider<HomePresenter> presenterProvider,
      Provider<Map> mapProvider, Provider<View> mvProvider,
      Provider<IpLocationApi> ipLocationApiProvider) {
    return new HomeMapActivity_MembersInjector(presenterProvider, mapProvider, mvProvider,
        ipLocationApiProvider);
  }

  @Override
  public void injectMembers(HomeMapActivity instance) {
    // No null check is made, so a null from a provider is stored in the field as it is.
    injectPresenter(instance, presenterProvider.get());
    injectMap(instance, mapProvider.get());
    injectMv(instance, mvProvider.get());
    injectIpLocationApi(instance, ipLocationApiProvider.get());
  }

  public static void injectPresenter(HomeMapActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMap(HomeMapActivity instance, Map map) {
    instance.map = map;
  }

  public static void injectMv(HomeMapActivity instance, View mv) {
    instance.mv = mv;
  }

  public static void injectIpLocationApi(HomeMapActivity instance, IpLocationApi ipLocationApi) {
    instance.ipLocationApi = ipLocationApi;
  }
}
