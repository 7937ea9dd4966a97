/*
 * Keeps a MeActivity and builds a MePresenter from it and an injected DeviceManageApi. Both
 * providers share the activity passed to the constructor.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.common.DeviceManageApi;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.ui.MeActivity;

import dagger.Provides;

@dagger.Module
public class MeModule {

    private MeActivity meActivity;
    public MeModule(MeActivity activity) {
        this.meActivity = activity;
    }

    @Provides
    public MeActivity provideActivity() {
        return meActivity;
    }

    @Provides
    public MePresenter providePresenter(DeviceManageApi api) {
        return new MePresenter(meActivity, api);
    }
}
