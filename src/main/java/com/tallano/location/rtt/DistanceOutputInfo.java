/*
 * Holds a result's per-key distance, variation and sample-count maps, an error, a timestamp and a
 * position; the constructor starts with empty maps and a 0,0 position.
 */
package com.tallano.location.rtt;

import java.util.HashMap;
import java.util.Map;

public class DistanceOutputInfo {
    Map<String, Double> FinalDistanceMm;
    Map<String, Double> FinalDistanceVariation;
    Map<String, Integer> FinalDistanceSize;
    double FinalDistanceError;
    long FinalTimestamp;
    LatLng FinalLatLng;

    public DistanceOutputInfo() {
        this.FinalLatLng = new LatLng(0.0d, 0.0d);
        this.FinalDistanceMm = new HashMap<>();
        this.FinalDistanceVariation = new HashMap<>();
        this.FinalDistanceSize = new HashMap<>();
    }

}
