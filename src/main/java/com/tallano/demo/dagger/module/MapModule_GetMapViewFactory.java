/*
 * Supplies the map View from MapModule.getMapView. Each get() constructs a new view bound to the
 * module's activity, throwing NullPointerException on null and the module's IllegalStateException
 * for an unsupported map setting.
 */
package com.tallano.demo.dagger.module;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_GetMapViewFactory implements Factory<View> {
  private final MapModule module;

  public MapModule_GetMapViewFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public View get() {
    return Preconditions.checkNotNull(
        module.getMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MapModule_GetMapViewFactory create(MapModule module) {
    return new MapModule_GetMapViewFactory(module);
  }

  /** Proxies {@link MapModule#getMapView()}. */
  public static View getMapView(MapModule instance) {
    return Preconditions.checkNotNull(
        instance.getMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
