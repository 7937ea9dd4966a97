/*
 * Listens to the passive provider, which hands over fixes produced by other requests, and keeps
 * the latest one with its arrival time. A shared instance is exposed through getInstance, though
 * the public constructor also permits separate ones. getPassiveLastLocation returns the stored fix
 * only while it is under 20 seconds old.
 */
package com.tallano.location.toolkit.gnss;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class PassiveManager implements LocationListener {
    private static PassiveManager INSTANCE = new PassiveManager();

    private static final long PASSIVE_LOCATION_TIMEOUT = 20 * 1000;

    private LocationManager manager;
    private long lastLocationTime = 0;
    private Location lastLocation;

    public PassiveManager() {
    }

    public static PassiveManager getInstance() {
        return INSTANCE;
    }


    public void startListening(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Without a looper argument, callbacks are delivered on the calling thread's looper,
            // so this must be called from a thread that has one.
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L,
                    0.0F, this);
        }
    }

    public void stopListening() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    public Location getPassiveLastLocation() {
        long current = System.currentTimeMillis();
        // The flag is true when the fix is stale. For example, an arrival at 1000 and a call at
        // 22000 give 21000 > 20000, so the result is null. Before any fix, lastLocationTime is 0,
        // so the result is also null.
        boolean isValid = current - lastLocationTime > PASSIVE_LOCATION_TIMEOUT;
        if (isValid) return null;
        return lastLocation;
    }


    /**
     * Does the same as stopListening: unregisters this listener if a manager was obtained.
     */
    public void destroy() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocationTime = System.currentTimeMillis();
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

}
