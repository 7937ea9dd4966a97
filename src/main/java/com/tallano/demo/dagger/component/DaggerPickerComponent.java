/*
 * Exposes a single Map built by MapModule. The builder requires the module, and because its
 * factory is wrapped in DoubleCheck, getMap returns the same instance on every call to one
 * component.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.MapModule;
import com.tallano.demo.dagger.module.MapModule_GetMapFactory;
import com.tallano.mapsupport.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPickerComponent implements PickerComponent {
  private Provider<Map> getMapProvider;

  private DaggerPickerComponent(MapModule mapModuleParam) {

    initialize(mapModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MapModule mapModuleParam) {
    // DoubleCheck makes the Map one per component; building a new component yields a new Map.
    this.getMapProvider = DoubleCheck.provider(MapModule_GetMapFactory.create(mapModuleParam));
  }

  @Override
  public Map getMap() {
    return getMapProvider.get();
  }

  public static final class Builder {
    private MapModule mapModule;

    private Builder() {
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public PickerComponent build() {
      // Throws IllegalStateException if mapModule was never set.
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      return new DaggerPickerComponent(mapModule);
    }
  }
}
