/*
 * Contract shared by the tracking managers. It covers registering coordinate and place handlers,
 * feeding locations with or without a home view, hiding the marker, and querying the current
 * building, floor and place.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.bean.KnowULocation;
import com.tallano.demo.mvp.view.HomeView;

public interface TrackingManager {
    void addLatLngHandler(LatLngHandler handler);

    void addPlaceHandler(PlaceHandler handler);

    void handleLocation(KnowULocation location);

    void handleLocation(KnowULocation location, HomeView view);

    void invisibleMarker();

    void moveToLast();

    String getCurrentBuilding();

    String getCurrentFloor();

    String getCurrentPlace();
}
