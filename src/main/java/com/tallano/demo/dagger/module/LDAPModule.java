/*
 * Binds a LoginActivity and builds an LDAPLoginPresenter from it plus an injected LdapApi. The
 * activity is fixed at construction and shared by both providers.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;
import com.tallano.demo.ui.LoginActivity;

import dagger.Provides;

@dagger.Module
public class LDAPModule {
    public LoginActivity activity;

    public LDAPModule(LoginActivity activity) {
        this.activity = activity;
    }

    @Provides
    public LoginActivity provideActivity() {
        return activity;
    }

    @Provides
    public LDAPLoginPresenter provideActivityPresenter(LdapApi api) {
        return new LDAPLoginPresenter(activity, api);
    }
}
