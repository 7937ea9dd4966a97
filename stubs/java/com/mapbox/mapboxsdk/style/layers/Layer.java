// Stand-in for the Mapbox Maps SDK 6.x Layer (the renderer is not rebuilt): keeps its id, properties and zoom range.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private float minZoom = 0;
    private float maxZoom = 24;

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * This stub only records each value in this object by name, and a later value with the same
     * name replaces the earlier one; the SDK class hands each property to the native renderer
     * instead.
     */
    public synchronized void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property);
        }
    }

    /**
     * "visible" unless a visibility property says otherwise.
     */
    @SuppressWarnings("unchecked")
    public synchronized PropertyValue<String> getVisibility() {
        PropertyValue<?> visibility = properties.get("visibility");
        return visibility != null ? (PropertyValue<String>) visibility : new PropertyValue<>("visibility", Property.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    synchronized <T> PropertyValue<T> getProperty(String name) {
        return (PropertyValue<T>) properties.get(name);
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", zoom=" + minZoom + ".." + maxZoom + ", " + properties.values() + "}";
    }
}
