/*
 * Holds a LoginSigninActivity and supplies both it and a LoginPresenter built from that activity
 * and an injected LoginApi. Each presenter request makes a new instance.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.LoginApi;
import com.tallano.demo.mvp.presenter.LoginPresenter;
import com.tallano.demo.ui.LoginSigninActivity;

import dagger.Provides;

@dagger.Module
public class LoginModule {
    public LoginSigninActivity activity;

    public LoginModule(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Provides
    public LoginSigninActivity provideActivity() {
        return activity;
    }

    @Provides
    public LoginPresenter provideActivityPresenter(LoginApi api) {
        return new LoginPresenter(activity, api);
    }
}
