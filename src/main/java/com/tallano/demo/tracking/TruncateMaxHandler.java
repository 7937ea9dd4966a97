/*
 * Static helper that removes the single point farthest from the list average, as measured by
 * LatLngCalUtil.getDistance. It returns the same list, modified in place.
 */
package com.tallano.demo.tracking;

import com.tallano.demo.utils.LatLngCalUtil;
import com.tallano.mapsupport.utils.LatLng;

import java.util.LinkedList;

public class TruncateMaxHandler {
    // drops the point farthest from the average
    public static LinkedList<LatLng> truncateMax(LinkedList<LatLng> list) {
        LatLng avg = LatLngCalUtil.calAvg(list);
        double max = 0;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            LatLng latLng = list.get(i);
            double distance = LatLngCalUtil.getDistance(latLng.lat, latLng.lon, avg.lat, avg.lon);
            // The strict comparison keeps the first of equally distant points; if every distance
            // is zero, index stays -1 and nothing is removed.
            if (distance > max) {
                max = distance;
                index = i;
            }
        }

        if (index >= 0) {
            list.remove(index);
        }
        return list;
    }
}
