/*
 * Builds the object graph that fills MySelfFragment's presenter from a FragmentModule and an
 * AppComponent. The builder checks that both were supplied, the constructor wires two providers
 * once, and inject asks the cached presenter provider for a MePresenter. The first such request
 * makes FragmentModule build the presenter, which pulls DeviceManageApi from the AppComponent
 * through the nested adapter.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.dagger.module.FragmentModule_ProvidePresenterFactory;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.ui.fragment.MySelfFragment;
import com.tallano.demo.ui.fragment.MySelfFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyselfComponent implements MyselfComponent {
  /**
   * DoubleCheck caches the first MePresenter, so repeated inject calls on one component instance
   * hand out the same presenter.
   */
  private Provider<MePresenter> providePresenterProvider;

  private Provider<DeviceManageApi> getDeviceRegisterApiProvider;

  private DaggerMyselfComponent(FragmentModule fragmentModuleParam, AppComponent appComponent) {

    initialize(fragmentModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentModule fragmentModuleParam, final AppComponent appComponent) {
    // Must run before the next line, because the presenter factory captures this provider's
    // reference when it is created and would otherwise receive null.
    this.getDeviceRegisterApiProvider = new DeviceRegisterApiProvider(appComponent);
    this.providePresenterProvider = DoubleCheck.provider(FragmentModule_ProvidePresenterFactory.create(fragmentModuleParam, getDeviceRegisterApiProvider));
  }

  @Override
  public void inject(MySelfFragment myselffragment) {
    injectMySelfFragment(myselffragment);
  }

  private MySelfFragment injectMySelfFragment(MySelfFragment instance) {
    MySelfFragment_MembersInjector.injectMePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private static class DeviceRegisterApiProvider implements Provider<DeviceManageApi> {
    private final AppComponent appComponent;

    DeviceRegisterApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeviceManageApi get() {
      // If AppComponent returns null, this throws NullPointerException before the value can reach
      // the presenter.
      return Preconditions.checkNotNull(appComponent.getDeviceRegisterApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Rejects null at once, so a bad argument fails at the setter rather than later.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MyselfComponent build() {
      // Throws IllegalStateException when either setter was never called.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMyselfComponent(fragmentModule, appComponent);
    }
  }
}
