/*
 * Declares the graph that injects LoginActivity, drawing on LDAPModule together with objects that
 * AppComponent exposes.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.LDAPModule;
import com.tallano.demo.ui.LoginActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {LDAPModule.class})
public interface LDAPLoginComponent {
    public void inject(LoginActivity loginActivity);
}
