/*
 * Declares the graph that fills MySelfFragment; its generated builder requires both a
 * FragmentModule and an AppComponent before build succeeds.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.ui.fragment.MySelfFragment;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {FragmentModule.class})
public interface MyselfComponent {
    public void inject(MySelfFragment myselfFragment);
}
