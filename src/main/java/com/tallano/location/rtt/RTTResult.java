package com.tallano.location.rtt;

/**
 * One RTT fix, read off the locator's DistanceOutputInfo: the position, its distance error in
 * metres and the time of the fix.
 */
public class RTTResult {
    private final DistanceOutputInfo info;

    public RTTResult(DistanceOutputInfo info) {
        this.info = info;
    }

    public LatLng getLatLng() {
        return info.FinalLatLng;
    }

    public double getDistanceError() {
        return info.FinalDistanceError;
    }

    public long getTimestamp() {
        return info.FinalTimestamp;
    }
}
