/*
 * Builds the graph that injects MeActivity from a required MeModule and a required AppComponent.
 * The DeviceManageApi comes from the AppComponent through an adapter provider, and MeModule turns
 * it into a MePresenter. DoubleCheck caches that presenter, so every inject on one component
 * instance gets the same presenter.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.dagger.module.MeModule;
import com.tallano.demo.dagger.module.MeModule_ProvidePresenterFactory;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.ui.MeActivity;
import com.tallano.demo.ui.MeActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceComponent implements DeviceComponent {
  private Provider<MePresenter> providePresenterProvider;

  private Provider<DeviceManageApi> getDeviceRegisterApiProvider;

  private DaggerDeviceComponent(MeModule meModuleParam, AppComponent appComponentParam) {
    initialize(meModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MeModule meModuleParam, final AppComponent appComponentParam) {
    // Must be assigned before the presenter provider, which captures this field's current value
    // when it is created.
    this.getDeviceRegisterApiProvider =
        new AppComponentDeviceRegisterApiProvider(appComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            MeModule_ProvidePresenterFactory.create(
                meModuleParam, getDeviceRegisterApiProvider));
  }

  @Override
  public void inject(MeActivity activity) {
    injectMeActivity(activity);
  }

  private MeActivity injectMeActivity(MeActivity instance) {
    MeActivity_MembersInjector.injectMePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MeModule meModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder meModule(MeModule meModule) {
      this.meModule = Preconditions.checkNotNull(meModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both parts are required with no defaults; leaving either unset throws IllegalStateException.
     */
    public DeviceComponent build() {
      Preconditions.checkBuilderRequirement(meModule, MeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDeviceComponent(meModule, appComponent);
    }
  }

  /**
   * Adapts one AppComponent accessor to a Provider without caching: each get() asks the
   * AppComponent again, so any reuse comes from that component's own method. A null result throws
   * NullPointerException with the message below.
   */
  private static class AppComponentDeviceRegisterApiProvider
      implements Provider<DeviceManageApi> {
    private final AppComponent appComponent;

    AppComponentDeviceRegisterApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeviceManageApi get() {
      return Preconditions.checkNotNull(
          appComponent.getDeviceRegisterApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
