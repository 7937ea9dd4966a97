package com.tallano.demo.tracking;

import com.tallano.demo.bean.KnowULocation;

/**
 * Step for whole locations, registered through addPlaceHandler; it takes a location and returns a
 * location.
 */
public interface PlaceHandler {
    KnowULocation handle(KnowULocation location);
}
