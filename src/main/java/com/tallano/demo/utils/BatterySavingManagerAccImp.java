/*
 * Judges whether the device is moving from the linear-acceleration sensor. Each sample whose
 * magnitude exceeds 1.6 is counted, and process compares the share of such samples with 2%. init
 * must run before startProfile, which registers this listener and starts the inherited controller.
 * stopProfile undoes both. Sensor callbacks bump the counters, and process reads and resets them,
 * keeping its verdict in active.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.control.BaseController;

/**
 * des: profile manager
 *
 */
public class BatterySavingManagerAccImp extends BaseController implements SensorEventListener {

    /**
     * Linear acceleration excludes gravity and is in m/s², so this is a magnitude in m/s².
     */
    private static final double THRESHOLD_ABOVE = 1.6;

    private int overCount = 0;
    private int allCount = 0;
    private static final double THRESHOLD_PERCENT = 0.02;

    private SensorManager sensorManager;

    /**
     * Volatile so isActive sees the latest verdict when it is written on another thread.
     */
    private volatile boolean active = false;


    private static final BatterySavingManagerAccImp BATTERY_SAVING_MANAGER = new BatterySavingManagerAccImp();

    private BatterySavingManagerAccImp() {
    }

    public static BatterySavingManagerAccImp getInstance() {
        return BATTERY_SAVING_MANAGER;

    }

    public void init(Context context) {
        // The manager is fetched once. Calling startProfile or stopProfile before init fails on a
        // null sensorManager.
        if (sensorManager == null)
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void startProfile() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
        super.start(5000, 0, option);
    }

    public void stopProfile() {
        sensorManager.unregisterListener(this);
        super.stop();
    }

    public boolean isActive() {
        return active;
    }

    private void resetList() {
        overCount = 0;
        allCount = 0;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.values.length == 3) {
                // Vector magnitude. For example, (1, 1, 1) gives about 1.73, which is above 1.6
                // and counts as over.
                double temp = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
                if (temp > THRESHOLD_ABOVE) {
                    overCount++;
                }
                allCount++;
            }
        } catch (Exception e) {
            LogUtil.e("WzException", e.toString());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void beforeProcess() {

    }

    @Override
    public synchronized void process() {

        try {
            // With no samples since the last reset, the device is treated as active and the
            // counters are left alone.
            if (allCount == 0) {
                active = true;
                return;
            }
            // For example, 3 over out of 100 gives 0.03, which is above 0.02, so active becomes
            // true.
            float percent = (overCount / (float) allCount);
            active = percent > THRESHOLD_PERCENT;
            LogUtil.e("TAG_DETECTOR", "[sensor]overCount:" + overCount + " allCount:" + allCount + " percent:" + percent + " isActive:" + active);
            // Clearing the counters starts a fresh window for the next call.
            resetList();
        } catch (Exception e) {

        }
    }


}
