/*
 * Reports the device as moving for ten seconds after each significant-motion trigger, using
 * Android's one-shot trigger sensor. init looks up the sensor and must run first. startProfile
 * arms the sensor, and onTrigger records the time and arms it again, because a trigger sensor
 * disarms after firing. stopProfile cancels it. On a device without the sensor, start and stop do
 * nothing and isActive stays false.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.demo.utils.LogUtil;

class BatterySavingSignificantMotionImp extends TriggerEventListener implements BatterySavingManager {
    private static final int TRIGGER_TIME_OUT = 10000;//触发时间超过这个阈值，判定为非移动状态

    private Sensor significantMotionSensor;
    private SensorManager sensorManager;
    private long lastTriggerTime = 0;

    @Override
    public void onTrigger(TriggerEvent triggerEvent) {
        lastTriggerTime = System.currentTimeMillis();
        LogUtil.e("TAG_WIFISCAN", "onTrigger");
        if (sensorManager != null && significantMotionSensor != null) {
            sensorManager.requestTriggerSensor(this, significantMotionSensor);
        }
    }

    private static BatterySavingSignificantMotionImp INSTANCE = new BatterySavingSignificantMotionImp();

    private BatterySavingSignificantMotionImp() {

    }

    public static BatterySavingSignificantMotionImp getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        // lastTriggerTime starts at 0, so this is false before the first trigger. A trigger at
        // time t keeps it true until t + 10000 ms.
        return System.currentTimeMillis() - lastTriggerTime < TRIGGER_TIME_OUT;
    }

    @Override
    public void startProfile(int interval, int delay, LocationOption option) {

        if (sensorManager != null && significantMotionSensor != null) {
            sensorManager.requestTriggerSensor(this, significantMotionSensor);
        }
    }

    @Override
    public void stopProfile() {
        if (sensorManager != null && significantMotionSensor != null) {
            sensorManager.cancelTriggerSensor(this, significantMotionSensor);
        }
    }

    @Override
    public void init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {
            return;
        }

        significantMotionSensor = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);

    }

    @Override
    public double getSensorSpeed() {
        // This class has no speed estimate and always reports 0.
        return 0;
    }
}
