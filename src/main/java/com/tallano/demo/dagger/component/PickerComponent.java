/*
 * Declares a graph built from MapModule alone that exposes the Map it provides.
 */
package com.tallano.demo.dagger.component;

import com.tallano.demo.dagger.module.MapModule;
import com.tallano.mapsupport.Map;

import dagger.Component;

@Component(modules = MapModule.class)
public interface PickerComponent {
    Map getMap();
}
