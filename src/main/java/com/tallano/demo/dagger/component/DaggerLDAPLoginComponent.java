/*
 * Supplies LoginActivity with an LDAPLoginPresenter that LDAPModule builds from the LDAP API
 * exposed by AppComponent. The Builder requires both inputs, the constructor wires the two
 * providers once, and inject sets the presenter field. The presenter is cached per component,
 * while the API is requested from AppComponent whenever its provider is asked.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.dagger.module.LDAPModule;
import com.tallano.demo.dagger.module.LDAPModule_ProvideActivityPresenterFactory;
import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;
import com.tallano.demo.ui.LoginActivity;
import com.tallano.demo.ui.LoginActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLDAPLoginComponent implements LDAPLoginComponent {
  private Provider<LdapApi> getLDAPLoginApiProvider;

  private Provider<LDAPLoginPresenter> provideActivityPresenterProvider;

  private DaggerLDAPLoginComponent(LDAPModule lDAPModuleParam, AppComponent appComponentParam) {
    initialize(lDAPModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final LDAPModule lDAPModuleParam, final AppComponent appComponentParam) {

    // Assigned before the presenter provider because the presenter factory receives this provider
    // object at creation; reversing the two lines would give it null.
    this.getLDAPLoginApiProvider = new LdapApiProvider(appComponentParam);

    // DoubleCheck keeps the first presenter it builds, so every LoginActivity injected through one
    // component shares it.
    this.provideActivityPresenterProvider =
        DoubleCheck.provider(
            LDAPModule_ProvideActivityPresenterFactory.create(
                lDAPModuleParam, getLDAPLoginApiProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Cached, so injecting the same activity twice reassigns the identical presenter.
    LoginActivity_MembersInjector.injectPresenter(instance, provideActivityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private LDAPModule lDAPModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder lDAPModule(LDAPModule lDAPModule) {
      this.lDAPModule = Preconditions.checkNotNull(lDAPModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either LDAPModule or AppComponent was never set; setters
     * have already rejected null.
     */
    public LDAPLoginComponent build() {
      Preconditions.checkBuilderRequirement(lDAPModule, LDAPModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLDAPLoginComponent(lDAPModule, appComponent);
    }
  }

  /**
   * Non-caching bridge; get() throws NullPointerException if AppComponent returns null.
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
