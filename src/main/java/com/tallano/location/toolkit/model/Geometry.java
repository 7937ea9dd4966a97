package com.tallano.location.toolkit.model;

import java.io.Serializable;

/**
 * A geometry and its coordinates, whose form depends on the kind.
 */
public abstract class Geometry<T> implements Serializable {
    private T coordinates;

    public void setCoordinates(T coordinates) {
        this.coordinates = coordinates;
    }

    public T getCoordinates() {
        return coordinates;
    }
}
