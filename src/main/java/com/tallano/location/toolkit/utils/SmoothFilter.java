package com.tallano.location.toolkit.utils;

import com.tallano.location.toolkit.model.BlueToothObservation;

/**
 * Smooths a beacon's RSSI with its previous smoothed value; the older that value, the less it
 * counts, and after 3 s not at all.
 */
public class SmoothFilter {

    private static final double PREVIOUS_WEIGHT = 0.7;
    private static final long MAX_AGE = 3000;

    public static int getSmoothRssi(int rssi, long timeStamp, BlueToothObservation previous) {
        if (previous == null) {
            return rssi;
        }
        long age = timeStamp - previous.timeStamp;
        if (age < 0 || age >= MAX_AGE) {
            return rssi;
        }
        double weight = PREVIOUS_WEIGHT * (1 - (double) age / MAX_AGE);
        return (int) Math.round(weight * previous.signalStrength + (1 - weight) * rssi);
    }
}
