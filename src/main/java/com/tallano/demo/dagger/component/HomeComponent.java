/*
 * Declares the graph that injects HomeMapActivity, combining HomeModule and MapModule bindings
 * with objects exposed by AppComponent, so building it requires an AppComponent.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.HomeModule;
import com.tallano.demo.dagger.module.MapModule;
import com.tallano.demo.ui.HomeMapActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {HomeModule.class, MapModule.class})
public interface HomeComponent {
    public void inject(HomeMapActivity homeActivity);
}
