/*
 * Smooths positions by keeping a sliding window of the last five distinct non-zero points and,
 * once the window is full, returning LatLngCalUtil.calCoor over it.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.utils.LatLngCalUtil;
import com.tallano.mapsupport.utils.LatLng;

import java.util.LinkedList;

public class AvgHandler implements LatLngHandler {
    private static final int MAX_LENGTH = 5;
    private LinkedList<LatLng> queue;

    public AvgHandler() {
        queue = new LinkedList<>();
    }

    @Override
    public LatLng handle(LatLng latLng) {
        // A zero lat or lon, or an exact repeat of the newest queued point, is returned unchanged
        // and never enters the window.
        if (latLng.lat == 0 || latLng.lon == 0 || (queue.peekLast() != null && queue.peekLast().lat == latLng.lat && queue.peekLast().lon == latLng.lon)) {
            return latLng;
        }
        if (queue.size() >= MAX_LENGTH) {
            queue.pollFirst();
        }
        queue.add(latLng);

        // The first four accepted points come back raw; from the fifth onward, each accepted call
        // returns calCoor over exactly five points.
        if (queue.size() == MAX_LENGTH) {
            return LatLngCalUtil.calCoor(queue);
        }

        return latLng;
    }
}
