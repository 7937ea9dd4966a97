/*
 * Singleton that reports device movement through the accelerometer. init must run first to obtain
 * the SensorManager and record whether a gyroscope exists. startDetect then registers for
 * accelerometer events and stores the listener, and stopDetect unregisters. Each three-axis
 * reading whose magnitude minus gravity exceeds 0.4 m/s² in either direction calls onMove. The
 * gyroscope flag is only reported, never used for detection.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 *
 * description: 人位状态变更
 */
public class MoveDetector implements SensorEventListener {
    private SensorManager manager;
    private MoveListener listener;
    private boolean isSupportGyro = false;


    private static final MoveDetector OUR_INSTANCE = new MoveDetector();

    public static MoveDetector getInstance() {
        return OUR_INSTANCE;
    }

    private MoveDetector() {

    }

    public void init(Context context) {
        // The SensorManager is fetched once; later init calls reuse it and only rescan the sensor
        // list.
        if (manager == null) {
            manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        final SensorManager sensorManager = manager;
        List<Sensor> allSensors = sensorManager != null ? sensorManager.getSensorList(Sensor.TYPE_ALL) : null;
        if (allSensors == null) {
            isSupportGyro = false;
        } else if (allSensors.size() == 0) {
            isSupportGyro = false;
        } else {
            for (Sensor sensor : allSensors) {
                if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    isSupportGyro = true;
                }
            }
        }
    }

    /**
     * Precondition: init has run, otherwise manager is null here.
     */
    public void startDetect(MoveListener listener) {
        this.listener = listener;
        manager.registerListener(MoveDetector.this,
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public boolean isSupportGyro() {
        return isSupportGyro;
    }

    /**
     * Safe to call before init or more than once; any exception from unregistering is ignored.
     */
    public void stopDetect() {
        if (manager != null){
            try {
                manager.unregisterListener(MoveDetector.this);
            } catch (Exception e) {
                
            } 
        }
    }

    /**
     * Always false; movement is only reported through MoveListener callbacks.
     */
    public boolean isMoving() {
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values.length == 3) {
            // Compares the magnitude after removing gravity with a threshold of 0.4
            // m/s².
            float acc = (float) Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]) - SensorManager.GRAVITY_EARTH;
            // Example: a reading of (0, 0, 9.80665) gives 0 and is ignored, while (0, 0, 10.3)
            // gives about 0.49 and triggers onMove.
            if (Math.abs(acc) > 0.4f) {
                if (listener != null) {
                    listener.onMove();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface MoveListener {
        void onMove();
    }
}
