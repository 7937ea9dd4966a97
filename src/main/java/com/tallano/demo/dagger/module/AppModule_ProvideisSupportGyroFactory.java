/*
 * Adapts AppModule.provideisSupportGyro to Factory<Boolean>, resolving a Context and calling the
 * module again on every get.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideisSupportGyroFactory implements Factory<Boolean> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideisSupportGyroFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean result is autoboxed to Boolean here.
    return provideisSupportGyro(module, contextProvider.get());
  }

  public static AppModule_ProvideisSupportGyroFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideisSupportGyroFactory(module, contextProvider);
  }

  public static boolean provideisSupportGyro(AppModule instance, Context context) {
    // Unlike the object-returning factories, there is no null check, because a primitive boolean
    // cannot be null.
    return instance.provideisSupportGyro(context);
  }
}
