/*
 * Adapts AppModule.provideSp to Dagger's Factory interface. Each get resolves a Context from the
 * injected provider and asks the module for SharedPreferences; nothing is cached at this level.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSpFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSpFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A fresh module call happens on every get, so single-instance behavior has to come from a
    // wrapper such as DoubleCheck.
    return provideSp(module, contextProvider.get());
  }

  public static AppModule_ProvideSpFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSpFactory(module, contextProvider);
  }

  public static SharedPreferences provideSp(AppModule instance, Context context) {
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSp(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
