/*
 * Wires the graph that injects TraceFragment's TracePresenter, taking presenter construction from
 * FragmentModule and DeviceManageApi from an AppComponent. build checks both inputs, initialize
 * links the providers once, and each inject call reads the cached presenter provider. The first
 * read builds the TracePresenter, which fetches the API through the nested adapter class.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.dagger.module.FragmentModule_ProvideTracePresenterFactory;
import com.tallano.demo.mvp.presenter.TracePresenter;
import com.tallano.demo.ui.fragment.TraceFragment;
import com.tallano.demo.ui.fragment.TraceFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTraceComponent implements TraceComponent {
  /**
   * Wrapped in DoubleCheck, so every TraceFragment injected by this component instance receives
   * the same TracePresenter.
   */
  private Provider<TracePresenter> provideTracePresenterProvider;

  private Provider<DeviceManageApi> getDeviceRegisterApiProvider;

  private DaggerTraceComponent(FragmentModule fragmentModuleParam, AppComponent appComponent) {

    initialize(fragmentModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentModule fragmentModuleParam, final AppComponent appComponent) {
    // Set first, since the factory on the next line copies this field's current value when it is
    // created.
    this.getDeviceRegisterApiProvider = new DeviceRegisterApiProvider(appComponent);
    this.provideTracePresenterProvider = DoubleCheck.provider(FragmentModule_ProvideTracePresenterFactory.create(fragmentModuleParam, getDeviceRegisterApiProvider));
  }

  @Override
  public void inject(TraceFragment tracefragment) {
    injectTraceFragment(tracefragment);
  }

  private TraceFragment injectTraceFragment(TraceFragment instance) {
    // The first get here triggers the presenter build and the AppComponent call for the API.
    TraceFragment_MembersInjector.injectMTracePresenter(instance, provideTracePresenterProvider.get());
    return instance;
  }

  private static class DeviceRegisterApiProvider implements Provider<DeviceManageApi> {
    private final AppComponent appComponent;

    DeviceRegisterApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeviceManageApi get() {
      // A null result from AppComponent throws NullPointerException here with this message.
      return Preconditions.checkNotNull(appComponent.getDeviceRegisterApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is rejected when passed in, not when build runs.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TraceComponent build() {
      // A setter that was never called makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTraceComponent(fragmentModule, appComponent);
    }
  }
}
