/*
 * Lets Dagger create an RttTrackingManager via FragmentModule. Each get fetches the Map from its
 * provider and calls the module, which builds a new manager every time.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.tracking.RttTrackingManager;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_GetRttTrackingManagerFactory implements Factory<RttTrackingManager> {
  private final FragmentModule module;

  private final Provider<Map> mapProvider;

  public FragmentModule_GetRttTrackingManagerFactory(FragmentModule module,
      Provider<Map> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public RttTrackingManager get() {
    // The Map is resolved per call, so managers share a Map only if the injected provider caches
    // it.
    return getRttTrackingManager(module, mapProvider.get());
  }

  public static FragmentModule_GetRttTrackingManagerFactory create(FragmentModule module,
      Provider<Map> mapProvider) {
    return new FragmentModule_GetRttTrackingManagerFactory(module, mapProvider);
  }

  public static RttTrackingManager getRttTrackingManager(FragmentModule instance, Map map) {
    // A null manager from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.getRttTrackingManager(map), "Cannot return null from a non-@Nullable @Provides method");
  }
}
