/*
 * One ranging sample: a distance in metres and the ranging timestamp reported with it.
 */
package com.tallano.location.rtt;

public class DistanceInputInfo {
    public Double distance;
    public long timestamp;

    public DistanceInputInfo(Double distance, long timestamp) {
        this.distance = distance;
        this.timestamp = timestamp;
    }
}
