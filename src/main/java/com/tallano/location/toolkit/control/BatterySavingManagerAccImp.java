/*
 * Estimates whether the device is moving, and a rough motion speed, from the linear-acceleration
 * sensor, as one shared instance driven by the inherited timer. onSensorChanged counts every
 * sample and the ones whose magnitude exceeds THRESHOLD_ABOVE. Roughly once a second it also turns
 * the change since the last accepted sample into a speed figure. process turns the counts gathered
 * since its previous call into the active flag and clears them, and getSensorSpeed reads the
 * speed. init must run before startProfile, because registration needs the SensorManager.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.demo.utils.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class BatterySavingManagerAccImp extends BaseController implements SensorEventListener, BatterySavingManager {
    private static final double THRESHOLD_ABOVE = 0.8;
    /**
     * The share of samples that must exceed THRESHOLD_ABOVE for process to report active: 3 of 100
     * gives 0.03 and passes, while 2 of 100 gives 0.02 and fails, since the test is strict.
     */
    private static final double THRESHOLD_PERCENT = 0.02;

    private static final long UPDATE_INTERVAL_TIME = 1000L;
    private static final long UPDATE_MAX_TIME = 2000L;
    private static final double THRESHOLD_ERROR = 3.0f;
    private static final BatterySavingManagerAccImp BATTERY_SAVING_MANAGER = new BatterySavingManagerAccImp();
    private int overCount = 0;
    private int allCount = 0;
    private volatile boolean active = false;

    private double lastSpeed = 0;
    private double moveSpeed = 0;

    private long lastUpdateTime;
    private float lastX, lastY, lastZ;

    private SensorManager sensorManager;
    /**
     * Uses Locale.US symbols so the decimal separator is always a dot, which the
     * Double.parseDouble call in getSensorSpeed needs.
     */
    private DecimalFormat deFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//保留两位小数

    private BatterySavingManagerAccImp() {

    }

    static BatterySavingManagerAccImp getInstance() {
        return BATTERY_SAVING_MANAGER;
    }

    public void init(Context context) {
        if (this.sensorManager == null) {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        super.init(info);
    }

    @Override
    public void startProfile(int delay, int interval, LocationOption option) {
        if (option == null) {
            return;
        }

        // If registration throws, for example because init was skipped and sensorManager is null,
        // the error is only logged and the timer below still starts.
        try {
            this.option = option;
            if (option.isUsingSensor) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);

                LogUtil.e("TAG_SENSOR", "[sensor]startProfile");

                lastUpdateTime = System.currentTimeMillis();
            }

        } catch (Exception ex) {
            LogUtil.e("WzException", ex.toString());
        }

        // The delay and interval arguments are not used: the timer always runs every
        // UPDATE_INTERVAL_TIME with no delay.
        super.start((int) UPDATE_INTERVAL_TIME, 0, option);
    }

    @Override
    public void stopProfile() {
        if (null == option) {
            return;
        }

        try {
            if (option.isUsingSensor) {
                sensorManager.unregisterListener(this);

                LogUtil.e("TAG_SENSOR", "[sensor]stopProfile");
                // Clearing lastSpeed means the first speed after a restart is built from one step
                // only.
                lastSpeed = 0;

                lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Exception ex) {
            LogUtil.e("WzException", ex.toString());
        }

        super.stop();
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public double getSensorSpeed() {
        LogUtil.e("TAG_SENSOR", "lastSpeed:" + lastSpeed + " moveSpeed:" + moveSpeed);
        // Rounds to two decimals by formatting and parsing again, so 1.236 becomes 1.24.
        return Double.parseDouble(deFormat.format(moveSpeed));
    }

    private void resetList() {
        overCount = 0;
        allCount = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            // Only three-value events are counted. The speed code below still reads indexes 0 to
            // 2, and any exception there is logged.
            if (sensorEvent.values.length == 3) {
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                // For example, (0.6, 0.6, 0) gives about 0.85, which is above THRESHOLD_ABOVE and
                // adds to overCount.
                double res = Math.sqrt(x * x + y * y + z * z);
                if (res > THRESHOLD_ABOVE) {
                    overCount++;
                }
                allCount++;
            }

            //change speed with accelerometer
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - lastUpdateTime;
            // Speed is updated only for samples 1000 to 2000 ms after the last accepted one.
            // lastUpdateTime moves when a sample is accepted, or restarts after a longer gap.
            if (timeInterval > UPDATE_MAX_TIME) {
                lastUpdateTime = currentTime;
                return;
            }
            if (timeInterval < UPDATE_INTERVAL_TIME) {
                return;
            }

            float[] values=sensorEvent.values;
            float currentX = values[0];
            float currentY = values[1];
            float currentZ = values[2];

            // Differences are taken against the last accepted sample, not the previous event. The
            // stored values start at zero, so the first accepted step is the magnitude of the raw
            // reading.
            float dX = currentX - lastX;
            float dY = currentY - lastY;
            float dZ = currentZ - lastZ;

            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;

            double step = Math.sqrt(dX * dX + dY * dY + dZ * dZ);

            lastUpdateTime = currentTime;

            // Weights the step by the elapsed time over 3000 ms, rounded to two decimals: 1500 ms
            // gives 0.5 and 1000 ms gives 0.33.
            double timeScale = new BigDecimal(timeInterval / 3000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            step *= timeScale;

            // moveSpeed is the sum of the two most recent weighted steps, and lastSpeed keeps only
            // the newest one for the next update.
            moveSpeed = lastSpeed + step;
            lastSpeed = step;

        } catch (Exception ex) {
            LogUtil.e("WzException", ex.toString());
        }
    }

    @Override
    public void beforeProcess() {

    }

    @Override
    public synchronized void process() {
        try {

            // With no samples since the last call, for example when the sensor is off, the device
            // counts as moving and the counters are left as they are.
            if (allCount == 0) {
                active = true;
                return;
            }

            float percent = (float) overCount / allCount;
            active = percent > THRESHOLD_PERCENT;

            LogUtil.e("TAG_SENSOR", "[sensor]overCount:" + overCount + " allCount:" + allCount + " percent:" + percent);

            resetList();
        }catch (Exception ex) {

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onDestroy() {

    }


}
