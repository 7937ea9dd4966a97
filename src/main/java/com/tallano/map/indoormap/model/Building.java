package com.tallano.map.indoormap.model;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * One indoor building: its id, bounding box (ne, sw) and floor ids. Equal by id, so reloading the
 * building list does not add the same building twice to a set.
 */
public class Building {
    public String id;
    public LatLng ne;
    public LatLng sw;
    public String[] floorIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Building)) {
            return false;
        }
        return id != null && id.equals(((Building) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
