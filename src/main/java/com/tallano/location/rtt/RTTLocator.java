/*
 * Computes an RTTResult from per-MAC positions, distance histories, base and height values and a
 * floor reference key.
 */
package com.tallano.location.rtt;

import java.util.List;
import java.util.Map;

public interface RTTLocator {
    RTTResult locate(Map<String, LatLng> stringLatLngMap, Map<String, List<DistanceInputInfo>> stringDoubleMap,
                     Map<String, Double> macBaisMap, Map<String, Double> macHeightMap, String currentRefKey) throws RTTException;
}
