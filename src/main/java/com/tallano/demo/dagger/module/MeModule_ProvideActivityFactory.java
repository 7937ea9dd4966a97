/*
 * Returns the MeActivity held by MeModule through get() or the static proxy, throwing
 * NullPointerException if the module was given a null activity.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.ui.MeActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeModule_ProvideActivityFactory implements Factory<MeActivity> {
  private final MeModule module;

  public MeModule_ProvideActivityFactory(MeModule module) {
    this.module = module;
  }

  @Override
  public MeActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory keeps only the module reference, so the activity is read from the module on each
   * get() call.
   */
  public static MeModule_ProvideActivityFactory create(MeModule module) {
    return new MeModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link MeModule#provideActivity()}. */
  public static MeActivity provideActivity(MeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
