/*
 * Lets Dagger build a GaoDeTrackingManager through FragmentModule. get resolves the Map from its
 * provider and hands it to the module method, producing a new manager on every call.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.tracking.GaoDeTrackingManager;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_GetGaoDeTrackingManagerFactory implements Factory<GaoDeTrackingManager> {
  private final FragmentModule module;

  private final Provider<Map> mapProvider;

  public FragmentModule_GetGaoDeTrackingManagerFactory(FragmentModule module,
      Provider<Map> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public GaoDeTrackingManager get() {
    // The Map comes from whatever provider the component wired in, so a cached Map provider makes
    // every manager share one Map.
    return getGaoDeTrackingManager(module, mapProvider.get());
  }

  public static FragmentModule_GetGaoDeTrackingManagerFactory create(FragmentModule module,
      Provider<Map> mapProvider) {
    return new FragmentModule_GetGaoDeTrackingManagerFactory(module, mapProvider);
  }

  public static GaoDeTrackingManager getGaoDeTrackingManager(FragmentModule instance, Map map) {
    // A null return from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.getGaoDeTrackingManager(map), "Cannot return null from a non-@Nullable @Provides method");
  }
}
