/*
 * Holds the ordered handler lists that the concrete tracking managers use. Subclasses run
 * latlngHandlers in insertion order, and each handler receives the previous handler's output.
 */
package com.tallano.demo.tracking;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackingManager implements TrackingManager {
    protected List<LatLngHandler> latlngHandlers = new ArrayList<>();
    protected List<PlaceHandler> placeHandlers = new ArrayList<>();

    @Override
    public void addLatLngHandler(LatLngHandler handler) {
        latlngHandlers.add(handler);
    }

    @Override
    public void addPlaceHandler(PlaceHandler handler) {
        placeHandlers.add(handler);
    }
}
