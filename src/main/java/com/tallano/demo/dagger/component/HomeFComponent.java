/*
 * Declares the graph that injects HomeFragment from FragmentModule and HomeMapModule plus
 * AppComponent; FragmentModule is constructed around the fragment it serves.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.dagger.module.HomeMapModule;
import com.tallano.demo.ui.fragment.HomeFragment;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {FragmentModule.class,HomeMapModule.class})
public interface HomeFComponent {
    public void inject(HomeFragment homeFragment);
}
