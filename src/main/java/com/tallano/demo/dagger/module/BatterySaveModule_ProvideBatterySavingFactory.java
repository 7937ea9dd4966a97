/*
 * Wraps BatterySaveModule.provideBatterySaving as a Factory. get resolves a Context from its
 * provider and invokes the module, while the static helper rejects a null result. The factory
 * itself does not cache, so honoring the Singleton scope needs a wrapper such as DoubleCheck.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;

import com.tallano.demo.utils.BatterySavingManagerAccImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatterySaveModule_ProvideBatterySavingFactory implements Factory<BatterySavingManagerAccImp> {
  private final BatterySaveModule module;

  private final Provider<Context> contextProvider;

  public BatterySaveModule_ProvideBatterySavingFactory(BatterySaveModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BatterySavingManagerAccImp get() {
    // The Context is fetched on every call rather than once at construction.
    return provideBatterySaving(module, contextProvider.get());
  }

  public static BatterySaveModule_ProvideBatterySavingFactory create(BatterySaveModule module,
      Provider<Context> contextProvider) {
    return new BatterySaveModule_ProvideBatterySavingFactory(module, contextProvider);
  }

  public static BatterySavingManagerAccImp provideBatterySaving(BatterySaveModule instance,
      Context context) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(instance.provideBatterySaving(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
