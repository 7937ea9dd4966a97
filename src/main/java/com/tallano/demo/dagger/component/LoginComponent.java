/*
 * Declares the graph that injects LoginSigninActivity, taking LoginModule bindings and the objects
 * it needs from AppComponent.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.LoginModule;
import com.tallano.demo.ui.LoginSigninActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {LoginModule.class})
public interface LoginComponent {
  public void inject(LoginSigninActivity loginSigninActivity);
}
