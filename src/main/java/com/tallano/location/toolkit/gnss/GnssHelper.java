/*
 * Wraps the platform GPS provider. startListening registers this object for fixes every 1000 ms
 * with no distance filter, and stopListening removes it; the listening flag keeps repeated calls
 * from registering twice. Each fix arrives on a private handler thread and is passed to the
 * optional listener. It is also stored with its arrival time for getLastKnownLocation, and its
 * speed is appended to a list while the 10-second window opened by startListening or resetSpeed is
 * still running. Callers read those speeds through getSpeedList once isValidSpeed reports that the
 * window has closed with at least one sample.
 */
package com.tallano.location.toolkit.gnss;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.tallano.demo.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GnssHelper implements LocationListener{

    private LocationManager locationManager;
    private static final int LOCATION_FIX_INTERVAL = 1000;
    private static final int LOCATION_FIX_DISTANCE = 0;
    /**
     * Length in milliseconds of the speed-sampling window, counted from lastSpeedTime.
     */
    private static final int LOCATION_SPEED_OVERTIME = 10000;

    private LocationListener mLocationListener;

    private static List<GpsSatellite> numSatelliteList = new ArrayList<GpsSatellite>();
    private boolean listening = false;
    private long lastResultTime = 0;
    private final Context mContext;
    private final Looper looper;
    private final HandlerThread handlerThread;

    /**
     * Written on the handler thread by onLocationChanged and read by other callers, so it is a
     * copy-on-write list whose iterators see a snapshot.
     */
    private List<Float> mSpeedList = new CopyOnWriteArrayList<>();
    private long lastSpeedTime = 0;
    private Location lastKnownLocation;

    /**
     * The stored location is seeded from the provider's cached fix, but getLastKnownLocation still
     * returns null until a new fix arrives, because lastResultTime starts at 0.
     */
    public GnssHelper(Context context, Looper looper) {
        this.looper = looper;
        mContext = context;
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            lastKnownLocation = null == locationManager ? null : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        handlerThread = new HandlerThread("gnss_handler");
        handlerThread.start();
    }

    public void setLocationListener(LocationListener locationListener) {
        this.mLocationListener = locationListener;
    }

    public void startListening() {
        if (!listening) {
            if (GnssUtil.isGpsProviderEnabled(mContext) && null != locationManager) {
                try {
                    // Passing the handler thread's looper makes every callback below run on that
                    // thread rather than the caller's.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_FIX_INTERVAL,
                            LOCATION_FIX_DISTANCE, this, handlerThread.getLooper());
                    listening = true;
                    lastSpeedTime = System.currentTimeMillis();
                    LogUtil.e("CONTROL_SERVICE","[gps]start Listening");
                } catch (Exception e) {
                    LogUtil.e("CONTROL_SERVICE","[gps]start Listening err:" + e.getLocalizedMessage());
                }
            }
            // listening is set only when the request succeeds, so later calls retry.
        }
    }

    public final void stopListening() {
        if (listening && null != locationManager) {
            try {
                locationManager.removeUpdates(this);
                LogUtil.e("CONTROL_SERVICE","[gps]stop Listening");
            } catch (Exception e) {
                LogUtil.e("CONTROL_SERVICE","[gps]stop Listening err:" + e.getLocalizedMessage());
            }
            // The flag is cleared even when removeUpdates throws, so the next startListening
            // registers again.
            listening = false;
        }
    }

    public Location getLastKnownLocation() {
        // For example, a fix stored at 1000 ms and a call at 16001 ms give 15001, so the result is
        // null; a zero or negative gap also yields null.
        long currentResultTime = System.currentTimeMillis() - lastResultTime;
        return (currentResultTime < 15000L && currentResultTime > 0) ? lastKnownLocation : null;

    }

    @Override
    public void onLocationChanged(Location location) {
        if (null != mLocationListener) {
            mLocationListener.onLocationChanged(location);
        }
        // Speeds are kept only inside the window, so fixes after the first 10 seconds are
        // forwarded and stored but not sampled.
        final long diff = System.currentTimeMillis() - lastSpeedTime;
        if (diff < LOCATION_SPEED_OVERTIME) {
            mSpeedList.add(location.getSpeed());
        }
        lastResultTime = System.currentTimeMillis();
        lastKnownLocation = location;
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

    public List<Float> getSpeedList() {
        return mSpeedList;
    }

    public void resetSpeed() {
        lastSpeedTime = System.currentTimeMillis();
        mSpeedList.clear();
    }

    /**
     * True only after the window has run out and at least one speed was added. For example,
     * resetSpeed at 0 s, fixes at 2 s and 4 s, and a call at 11 s give true.
     */
    public boolean isValidSpeed() {
        final long diff = System.currentTimeMillis() - lastSpeedTime;
        return diff > LOCATION_SPEED_OVERTIME && mSpeedList.size() > 0;
    }

}
