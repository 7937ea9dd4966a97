package com.tallano.location.toolkit.utils;

import com.wz.wifi.provider.WifiNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Compares a Wi-Fi scan with the last one kept: the Pearson correlation of the signal strengths
 * of the access points both scans heard.
 */
public class SimilarityUtil {

    private static final double SIMILARITY_THRESHOLD = 0.8;
    private static final int MIN_COMMON_COUNT = 3;

    private static Map<String, Integer> lastObservation;

    /**
     * True when at least MIN_COMMON_COUNT access points are in both scans and their signal
     * strengths correlate by SIMILARITY_THRESHOLD or more. False without a previous scan.
     */
    public static synchronized boolean isPearsonSimilarityWithLast(Vector<WifiNetwork> wifiNetworks) {
        if (wifiNetworks == null || lastObservation == null) {
            return false;
        }
        List<Integer> current = new ArrayList<>();
        List<Integer> last = new ArrayList<>();
        for (WifiNetwork network : wifiNetworks) {
            Integer lastRssi = lastObservation.get(network.getMACAddress());
            if (lastRssi != null) {
                current.add(network.getSignalStrength());
                last.add(lastRssi);
            }
        }
        if (current.size() < MIN_COMMON_COUNT) {
            return false;
        }
        return pearson(current, last) >= SIMILARITY_THRESHOLD;
    }

    public static synchronized void setLastSimilarityWifiObservation(Vector<WifiNetwork> wifiNetworks) {
        if (wifiNetworks == null) {
            lastObservation = null;
            return;
        }
        lastObservation = new HashMap<>();
        for (WifiNetwork network : wifiNetworks) {
            lastObservation.put(network.getMACAddress(), network.getSignalStrength());
        }
    }

    /**
     * 0 when either list has no spread.
     */
    private static double pearson(List<Integer> x, List<Integer> y) {
        int n = x.size();
        double meanX = 0;
        double meanY = 0;
        for (int i = 0; i < n; i++) {
            meanX += x.get(i);
            meanY += y.get(i);
        }
        meanX /= n;
        meanY /= n;
        double cov = 0;
        double varX = 0;
        double varY = 0;
        for (int i = 0; i < n; i++) {
            double dx = x.get(i) - meanX;
            double dy = y.get(i) - meanY;
            cov += dx * dy;
            varX += dx * dx;
            varY += dy * dy;
        }
        if (varX == 0 || varY == 0) {
            return 0;
        }
        return cov / Math.sqrt(varX * varY);
    }
}
