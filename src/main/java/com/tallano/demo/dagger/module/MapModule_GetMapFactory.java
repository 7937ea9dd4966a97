/*
 * Feeds MapModule.getMap into the graph, so the Map implementation follows the current-map setting
 * at the moment get() runs. A null result becomes a NullPointerException, and an unsupported
 * setting surfaces as the module's IllegalStateException.
 */
package com.tallano.demo.dagger.module;

import com.tallano.mapsupport.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_GetMapFactory implements Factory<Map> {
  private final MapModule module;

  public MapModule_GetMapFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public Map get() {
    return Preconditions.checkNotNull(
        module.getMap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MapModule_GetMapFactory create(MapModule module) {
    return new MapModule_GetMapFactory(module);
  }

  /** Proxies {@link MapModule#getMap()}. */
  public static Map getMap(MapModule instance) {
    return Preconditions.checkNotNull(
        instance.getMap(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
