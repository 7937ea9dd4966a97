/*
 * Builds HomeFragment's dependencies from a FragmentModule, a HomeMapModule and AppComponent, and
 * injects them into the fragment. It follows the same path as the activity component: the Builder
 * checks its inputs, the constructor runs initialize once, and inject reads from the wired
 * providers. Three tracking managers are made from the single cached map provider, and all three
 * go to the presenter. The fragment itself receives only the map, the map view and the presenter.
 */
package com.tallano.demo.dagger.component;

import android.view.View;

import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.dagger.module.FragmentModule_GetGaoDeTrackingManagerFactory;
import com.tallano.demo.dagger.module.FragmentModule_GetRttTrackingManagerFactory;
import com.tallano.demo.dagger.module.FragmentModule_GetSDKTrackingManagerFactory;
import com.tallano.demo.dagger.module.FragmentModule_ProvideHomePresenterFactory;
import com.tallano.demo.dagger.module.HomeMapModule;
import com.tallano.demo.dagger.module.HomeMapModule_GetMapFactory;
import com.tallano.demo.dagger.module.HomeMapModule_GetMapViewFactory;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.tracking.GaoDeTrackingManager;
import com.tallano.demo.tracking.RttTrackingManager;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.demo.ui.fragment.HomeFragment;
import com.tallano.demo.ui.fragment.HomeFragment_MembersInjector;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeFComponent implements HomeFComponent {
  /**
   * Cached, so the fragment, all three tracking manager factories and the presenter factory share
   * one provider and one Map instance.
   */
  private Provider<Map> getMapProvider;

  /**
   * Cached map view, injected into the fragment; none of the other providers here take it as
   * input.
   */
  private Provider<View> getMapViewProvider;

  private Provider<HeatMapApi> getHeatMapApiProvider;

  private Provider<LearnDataApi> getLearnDataApiProvider;

  private Provider<PoiApi> getPoiApiProvider;

  private Provider<IpLocationApi> getIpApiProvider;

  private Provider<WzSDKTrackingManager> getSDKTrackingManagerProvider;

  private Provider<RttTrackingManager> getRttTrackingManagerProvider;

  private Provider<GaoDeTrackingManager> getGaoDeTrackingManagerProvider;

  private Provider<WzLocationClient> wzclientProvider;

  private Provider<HomePresenter> provideHomePresenterProvider;

  /**
   * Unlike the activity component, no AppComponent field is kept, because nothing is read from
   * AppComponent directly at injection time; it is held only by the small provider classes below.
   */
  private DaggerHomeFComponent(
      FragmentModule fragmentModuleParam,
      HomeMapModule homeMapModuleParam,
      AppComponent appComponentParam) {
    initialize(fragmentModuleParam, homeMapModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final FragmentModule fragmentModuleParam,
      final HomeMapModule homeMapModuleParam,
      final AppComponent appComponentParam) {

    // Map and map view come first because the tracking manager factories receive getMapProvider
    // when they are created; placed below them, the factories would be given null.
    this.getMapProvider =
        DoubleCheck.provider(
            HomeMapModule_GetMapFactory.create(homeMapModuleParam));

    this.getMapViewProvider =
        DoubleCheck.provider(
            HomeMapModule_GetMapViewFactory.create(homeMapModuleParam));

    // Non-caching bridges; each get() asks appComponentParam again.
    this.getHeatMapApiProvider = new HeatMapApiProvider(appComponentParam);

    this.getLearnDataApiProvider = new LearnDataApiProvider(appComponentParam);

    this.getPoiApiProvider = new PoiApiProvider(appComponentParam);

    this.getIpApiProvider = new IpApiProvider(appComponentParam);

    // Each of the three tracking managers is cached separately, so each is built at most once per
    // component, and all of them are given the same getMapProvider.
    this.getSDKTrackingManagerProvider =
        DoubleCheck.provider(
            FragmentModule_GetSDKTrackingManagerFactory.create(
                fragmentModuleParam, getMapProvider));

    this.getRttTrackingManagerProvider =
        DoubleCheck.provider(
            FragmentModule_GetRttTrackingManagerFactory.create(
                fragmentModuleParam, getMapProvider));

    this.getGaoDeTrackingManagerProvider =
        DoubleCheck.provider(
            FragmentModule_GetGaoDeTrackingManagerFactory.create(
                fragmentModuleParam, getMapProvider));

    this.wzclientProvider = new WzclientProvider(appComponentParam);

    // Assigned last because it takes ten inputs, every provider above except the map view. Because
    // it is cached, two fragments injected through one component receive the same presenter.
    this.provideHomePresenterProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideHomePresenterFactory.create(
                fragmentModuleParam,
                getMapProvider,
                getHeatMapApiProvider,
                getLearnDataApiProvider,
                getPoiApiProvider,
                getIpApiProvider,
                getSDKTrackingManagerProvider,
                getRttTrackingManagerProvider,
                getGaoDeTrackingManagerProvider,
                wzclientProvider));
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // The map is set before the presenter, but because the providers cache, the order affects only
    // when each object is first created, not which instance the fragment gets.
    HomeFragment_MembersInjector.injectMap(instance, getMapProvider.get());
    HomeFragment_MembersInjector.injectMv(instance, getMapViewProvider.get());
    HomeFragment_MembersInjector.injectPresenter(instance, provideHomePresenterProvider.get());
    return instance;
  }

  /**
   * Setters reject null immediately with NullPointerException; a second call to the same setter
   * replaces the first value.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private HomeMapModule homeMapModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder homeMapModule(HomeMapModule homeMapModule) {
      this.homeMapModule = Preconditions.checkNotNull(homeMapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if the FragmentModule, HomeMapModule or AppComponent was never
     * set, checked in that order. Each call returns a new component with fresh caches.
     */
    public HomeFComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(homeMapModule, HomeMapModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeFComponent(fragmentModule, homeMapModule, appComponent);
    }
  }

  /**
   * Bridge to AppComponent; checkNotNull turns a null result into a NullPointerException with the
   * given message.
   */
  private static class HeatMapApiProvider implements Provider<HeatMapApi> {
    private final AppComponent appComponent;

    HeatMapApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HeatMapApi get() {
      return Preconditions.checkNotNull(
          appComponent.getHeatMapApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IpApiProvider implements Provider<IpLocationApi> {
    private final AppComponent appComponent;

    IpApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IpLocationApi get() {
      return Preconditions.checkNotNull(
          appComponent.getIpApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LearnDataApiProvider implements Provider<LearnDataApi> {
    private final AppComponent appComponent;

    LearnDataApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LearnDataApi get() {
      return Preconditions.checkNotNull(
          appComponent.getLearnDataApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PoiApiProvider implements Provider<PoiApi> {
    private final AppComponent appComponent;

    PoiApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PoiApi get() {
      return Preconditions.checkNotNull(
          appComponent.getPoiApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the location client from wzclient(), passed into the presenter factory.
   */
  private static class WzclientProvider implements Provider<WzLocationClient> {
    private final AppComponent appComponent;

    WzclientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WzLocationClient get() {
      return Preconditions.checkNotNull(
          appComponent.wzclient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
