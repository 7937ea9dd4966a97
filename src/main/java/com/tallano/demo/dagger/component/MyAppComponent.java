/*
 * Declares the graph that injects MyAppManageActivity from MyAppManagerModule, with AppComponent
 * listed as a dependency that supplies further objects.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.MyAppManagerModule;
import com.tallano.demo.ui.MyAppManageActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {MyAppManagerModule.class})
public interface MyAppComponent {
    public void inject(MyAppManageActivity meActivity);
}
