/*
 * Declares the graph that injects MeActivity, using MeModule bindings plus objects exposed by
 * AppComponent.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.MeModule;
import com.tallano.demo.ui.MeActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {MeModule.class})
public interface DeviceComponent {
    public void inject(MeActivity meActivity);
}
