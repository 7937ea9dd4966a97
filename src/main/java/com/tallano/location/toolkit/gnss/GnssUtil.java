/*
 * Static location helpers: a freshness test on a fix's timestamp, and a GPS-provider check that
 * goes through the private provider lookup.
 */
package com.tallano.location.toolkit.gnss;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class GnssUtil {

    public static boolean isValid(Location location, long timeInterval) {
        if (null == location) {
            return false;
        }
        // A fix counts when its time is no older than the interval. With now at 100000 and an
        // interval of 5000, a time of 96000 passes and 94000 fails.
        long currentTime = System.currentTimeMillis() - timeInterval;
        return location.getTime() >= currentTime;
    }


    public static boolean isGpsProviderEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    private static boolean isProviderEnabled(Context context, String str) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                return locationManager.isProviderEnabled(str);
            } catch (Exception ex) {
            }
        }
        // Reached when the service is missing or the query throws.
        return false;
    }
}
