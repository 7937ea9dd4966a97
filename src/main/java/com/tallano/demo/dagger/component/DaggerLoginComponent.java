/*
 * Supplies LoginSigninActivity with a LoginPresenter that LoginModule builds from the login API
 * exposed by AppComponent. The Builder demands both inputs, the constructor wires the two
 * providers once, and inject writes the presenter into the activity. The presenter is cached per
 * component; the login API itself is fetched from AppComponent whenever its provider's get() runs.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.LoginApi;
import com.tallano.demo.dagger.module.LoginModule;
import com.tallano.demo.dagger.module.LoginModule_ProvideActivityPresenterFactory;
import com.tallano.demo.mvp.presenter.LoginPresenter;
import com.tallano.demo.ui.LoginSigninActivity;
import com.tallano.demo.ui.LoginSigninActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginApi> getLoginApiProvider;

  private Provider<LoginPresenter> provideActivityPresenterProvider;

  private DaggerLoginComponent(LoginModule loginModuleParam, AppComponent appComponentParam) {
    initialize(loginModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final LoginModule loginModuleParam, final AppComponent appComponentParam) {

    // Must be assigned before the presenter provider, whose factory receives this provider object
    // when it is created.
    this.getLoginApiProvider = new LoginApiProvider(appComponentParam);

    // Cached with DoubleCheck, so all LoginSigninActivity instances injected through one component
    // get the same presenter.
    this.provideActivityPresenterProvider =
        DoubleCheck.provider(
            LoginModule_ProvideActivityPresenterFactory.create(
                loginModuleParam, getLoginApiProvider));
  }

  @Override
  public void inject(LoginSigninActivity activity) {
    injectLoginSigninActivity(activity);
  }

  private LoginSigninActivity injectLoginSigninActivity(LoginSigninActivity instance) {
    // Reinjecting an activity reassigns the same cached presenter rather than building a new one.
    LoginSigninActivity_MembersInjector.injectPresenter(
        instance, provideActivityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if LoginModule or AppComponent is missing; each call returns a
     * new component with its own presenter cache.
     */
    public LoginComponent build() {
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginComponent(loginModule, appComponent);
    }
  }

  /**
   * Bridge to AppComponent with no caching; a null result becomes a NullPointerException.
   */
  private static class LoginApiProvider implements Provider<LoginApi> {
    private final AppComponent appComponent;

    LoginApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginApi get() {
      return Preconditions.checkNotNull(
          appComponent.getLoginApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
