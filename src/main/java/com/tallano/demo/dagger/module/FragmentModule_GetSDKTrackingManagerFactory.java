/*
 * Bridges FragmentModule.getSDKTrackingManager to Dagger's Factory. Every get pulls the Map from
 * its provider and asks the module for a new WzSDKTrackingManager carrying both of its handlers.
 */
package com.tallano.demo.dagger.module;

import com.tallano.demo.tracking.WzSDKTrackingManager;
import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_GetSDKTrackingManagerFactory implements Factory<WzSDKTrackingManager> {
  private final FragmentModule module;

  private final Provider<Map> mapProvider;

  public FragmentModule_GetSDKTrackingManagerFactory(FragmentModule module,
      Provider<Map> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public WzSDKTrackingManager get() {
    // No caching happens here, so each call constructs another manager from the current Map.
    return getSDKTrackingManager(module, mapProvider.get());
  }

  public static FragmentModule_GetSDKTrackingManagerFactory create(FragmentModule module,
      Provider<Map> mapProvider) {
    return new FragmentModule_GetSDKTrackingManagerFactory(module, mapProvider);
  }

  public static WzSDKTrackingManager getSDKTrackingManager(FragmentModule instance, Map map) {
    // If the module returns null, this throws NullPointerException rather than returning the null.
    return Preconditions.checkNotNull(instance.getSDKTrackingManager(map), "Cannot return null from a non-@Nullable @Provides method");
  }
}
