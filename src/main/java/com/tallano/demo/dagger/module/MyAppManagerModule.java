/*
 * Binds a MyAppManageActivity and builds a MyAppPresenter from it and an injected LdapApi, so this
 * screen's presenter takes the same LdapApi type as the LDAP login module.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LdapApi;
import com.tallano.demo.mvp.presenter.MyAppPresenter;
import com.tallano.demo.ui.MyAppManageActivity;

import dagger.Provides;

@dagger.Module
public class MyAppManagerModule {
    public MyAppManageActivity activity;

    public MyAppManagerModule(MyAppManageActivity activity) {
        this.activity = activity;
    }

    @Provides
    public MyAppManageActivity provideActivity() {
        return activity;
    }

    @Provides
    public MyAppPresenter provideMyAppPresenter(LdapApi api) {
        return new MyAppPresenter(activity, api);
    }
}
