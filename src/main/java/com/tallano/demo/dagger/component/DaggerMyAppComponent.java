/*
 * Supplies MyAppManageActivity with a MyAppPresenter built by MyAppManagerModule from the LDAP API
 * exposed by AppComponent, the same API the LDAP login component uses. The Builder requires both
 * inputs, the constructor wires the two providers in dependency order, and inject sets the
 * presenter field. The presenter is cached per component, while the API goes back to AppComponent
 * on every get().
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.dagger.module.MyAppManagerModule;
import com.tallano.demo.dagger.module.MyAppManagerModule_ProvideMyAppPresenterFactory;
import com.tallano.demo.mvp.presenter.MyAppPresenter;
import com.tallano.demo.ui.MyAppManageActivity;
import com.tallano.demo.ui.MyAppManageActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyAppComponent implements MyAppComponent {
  private Provider<LdapApi> getLDAPLoginApiProvider;

  private Provider<MyAppPresenter> provideMyAppPresenterProvider;

  private DaggerMyAppComponent(
      MyAppManagerModule myAppManagerModuleParam, AppComponent appComponentParam) {
    initialize(myAppManagerModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final MyAppManagerModule myAppManagerModuleParam, final AppComponent appComponentParam) {

    // Assigned before the presenter provider because the presenter factory captures this provider
    // object when it is created.
    this.getLDAPLoginApiProvider = new LdapApiProvider(appComponentParam);

    // DoubleCheck caches the first presenter, so every MyAppManageActivity injected through one
    // component shares it.
    this.provideMyAppPresenterProvider =
        DoubleCheck.provider(
            MyAppManagerModule_ProvideMyAppPresenterFactory.create(
                myAppManagerModuleParam, getLDAPLoginApiProvider));
  }

  @Override
  public void inject(MyAppManageActivity activity) {
    injectMyAppManageActivity(activity);
  }

  private MyAppManageActivity injectMyAppManageActivity(MyAppManageActivity instance) {
    // Repeated injection reassigns the same cached presenter.
    MyAppManageActivity_MembersInjector.injectPresenter(instance, provideMyAppPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MyAppManagerModule myAppManagerModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder myAppManagerModule(MyAppManagerModule myAppManagerModule) {
      this.myAppManagerModule = Preconditions.checkNotNull(myAppManagerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if MyAppManagerModule or AppComponent was never set, checked in
     * that order; each call yields a separate component.
     */
    public MyAppComponent build() {
      Preconditions.checkBuilderRequirement(myAppManagerModule, MyAppManagerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMyAppComponent(myAppManagerModule, appComponent);
    }
  }

  /**
   * Non-caching bridge to AppComponent; get() turns a null API into a NullPointerException with
   * the given message.
   */
  private static class LdapApiProvider implements Provider<LdapApi> {
    private final AppComponent appComponent;

    LdapApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LdapApi get() {
      return Preconditions.checkNotNull(
          appComponent.getLDAPLoginApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
