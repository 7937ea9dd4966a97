/*
 * Assembles what HomeMapActivity needs from a HomeModule, a MapModule and a parent AppComponent,
 * then fills the activity's injected fields. The Builder collects the three inputs and passes them
 * to the constructor, which runs initialize once to wire all providers; inject then reads from
 * those providers. The map, map view, tracking manager and presenter are cached per component
 * instance. The four API objects and the location client are fetched from AppComponent on every
 * request, so any caching of those is left to AppComponent.
 */
package com.tallano.demo.dagger.component;

import android.view.View;

import com.tallano.demo.common.HeatMapApi;
import com.tallano.demo.common.IpLocationApi;
import com.tallano.demo.common.LearnDataApi;
import com.tallano.demo.common.PoiApi;
import com.tallano.demo.dagger.module.HomeModule;
import com.tallano.demo.dagger.module.HomeModule_GetSDKTrackingManagerFactory;
import com.tallano.demo.dagger.module.HomeModule_ProvideHomeMapActivityPresenterFactory;
import com.tallano.demo.dagger.module.MapModule;
import com.tallano.demo.dagger.module.MapModule_GetMapFactory;
import com.tallano.demo.dagger.module.MapModule_GetMapViewFactory;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.demo.ui.HomeMapActivity;
import com.tallano.demo.ui.HomeMapActivity_MembersInjector;
import com.tallano.location.WzLocationClient;
import com.tallano.mapsupport.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Cached provider shared by the tracking manager factory, the presenter factory and
   * injectHomeMapActivity, so the activity receives the same Map instance that was handed to the
   * other two.
   */
  private Provider<Map> getMapProvider;

  private Provider<HeatMapApi> getHeatMapApiProvider;

  private Provider<LearnDataApi> getLearnDataApiProvider;

  private Provider<PoiApi> getPoiApiProvider;

  private Provider<IpLocationApi> getIpApiProvider;

  private Provider<WzSDKTrackingManager> getSDKTrackingManagerProvider;

  private Provider<WzLocationClient> wzclientProvider;

  private Provider<HomePresenter> provideHomeMapActivityPresenterProvider;

  private Provider<View> getMapViewProvider;

  /**
   * Read only by injectHomeMapActivity, which takes the IP location API straight from AppComponent
   * rather than through getIpApiProvider.
   */
  private final AppComponent appComponent;

  private DaggerHomeComponent(
      HomeModule homeModuleParam, MapModule mapModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize runs inside the constructor because inject reads the provider fields without null
    // checks, so a component must never be reachable before they are all set.
    initialize(homeModuleParam, mapModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final HomeModule homeModuleParam,
      final MapModule mapModuleParam,
      final AppComponent appComponentParam) {

    // Assigned first because the tracking manager and presenter factories receive this provider
    // object at creation time; if it were assigned below them, they would be given null.
    this.getMapProvider =
        DoubleCheck.provider(
            MapModule_GetMapFactory.create(mapModuleParam));

    // These four API providers and wzclientProvider add no caching, so every get() asks
    // appComponentParam again.
    this.getHeatMapApiProvider = new HeatMapApiProvider(appComponentParam);

    this.getLearnDataApiProvider = new LearnDataApiProvider(appComponentParam);

    this.getPoiApiProvider = new PoiApiProvider(appComponentParam);

    this.getIpApiProvider = new IpApiProvider(appComponentParam);

    // DoubleCheck builds the tracking manager on the first get() and returns that same instance
    // afterwards, including to the presenter factory below.
    this.getSDKTrackingManagerProvider =
        DoubleCheck.provider(
            HomeModule_GetSDKTrackingManagerFactory.create(homeModuleParam, getMapProvider));

    this.wzclientProvider = new WzclientProvider(appComponentParam);

    // Takes every provider above it as input, so it must come after all of them; the map view is
    // independent. Because it is cached, injecting two activities through one component gives both
    // the same presenter.
    this.provideHomeMapActivityPresenterProvider =
        DoubleCheck.provider(
            HomeModule_ProvideHomeMapActivityPresenterFactory.create(
                homeModuleParam,
                getMapProvider,
                getHeatMapApiProvider,
                getLearnDataApiProvider,
                getPoiApiProvider,
                getIpApiProvider,
                getSDKTrackingManagerProvider,
                wzclientProvider));

    this.getMapViewProvider =
        DoubleCheck.provider(
            MapModule_GetMapViewFactory.create(mapModuleParam));
  }

  @Override
  public void inject(HomeMapActivity activity) {
    injectHomeMapActivity(activity);
  }

  private HomeMapActivity injectHomeMapActivity(HomeMapActivity instance) {
    // Injection order does not change which objects the activity receives: the cached providers
    // return whatever instance was created first.
    HomeMapActivity_MembersInjector.injectPresenter(
        instance, provideHomeMapActivityPresenterProvider.get());
    HomeMapActivity_MembersInjector.injectMap(instance, getMapProvider.get());
    HomeMapActivity_MembersInjector.injectMv(instance, getMapViewProvider.get());
    // checkNotNull throws NullPointerException with this message if AppComponent returns null, so
    // the activity never receives a null API.
    HomeMapActivity_MembersInjector.injectIpLocationApi(
        instance,
        Preconditions.checkNotNull(
            appComponent.getIpApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null immediately with NullPointerException; calling a setter twice keeps
   * the last value.
   */
  public static final class Builder {
    private HomeModule homeModule;

    private MapModule mapModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if any of the three setters was never called, checking
     * HomeModule, then MapModule, then AppComponent. Every call returns a new component with its
     * own caches.
     */
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(homeModule, mapModule, appComponent);
    }
  }

  /**
   * Non-caching bridge to AppComponent; get() fails with NullPointerException rather than
   * returning null.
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

  /**
   * Same pattern as HeatMapApiProvider, used by the presenter factory for the IP location API.
   */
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
   * Same pattern for the location client, exposed by AppComponent through wzclient().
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
