/*
 * Samples the device's motion and magnetic sensors into per-sensor SensorData buffers through one
 * shared instance. init must run first: it reads the sensor list, sets the sampling interval and
 * scale factors, and creates a buffer for each supported sensor type found. registerListener picks
 * which sensors feed the latest-value arrays according to the record type. startRecord runs a
 * background loop that, once per interval, copies those arrays as scaled integers into the
 * buffers. getSensorData stamps an end time and hands out the buffers, and resetList then starts
 * the next window; the loop and these two methods share the SensorInfoManager class lock.
 */
package com.tallano.location.toolkit.trust;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;

import com.wz.ppt.model.SensorData;
import com.tallano.demo.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorInfoManager implements SensorEventListener {
    private static final float THRESHOLD_PERCENT = 0.01f;
    /**
     * Created eagerly, so getInstance never returns null, but the instance records nothing until
     * init has run.
     */
    private static final SensorInfoManager INSTANCE = new SensorInfoManager();
    private SensorManager manager;
    /**
     * Latest x, y, z reading per sensor, overwritten by each callback and read by the recording
     * loop on each tick; all start at zero, so ticks before the first event record zeros.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    private float[] gyro = new float[3];
    private float[] significantMotionValues = new float[3];
    private boolean accelerometerAvailable = false;
    private boolean magneticFieldAvailable = false;
    private boolean gyro_available = false;
    private boolean significantMotionAvailable = false;
    /**
     * Set by stopRecord and cleared by startRecord; volatile so the pool thread sees the change
     * without taking the lock.
     */
    private volatile boolean stopNow = false;
    private List<Sensor> availableSensorList;
    /**
     * Buffers handed out by getSensorData; each stays null until checkSensorAvailable finds its
     * sensor type, and the matching Available flag guards every access.
     */
    private volatile SensorData accelerometerData = null;
    private volatile SensorData magneticFieldData = null;
    private volatile SensorData gyro_data = null;
    private volatile SensorData significantMotionData = null;
    private ExecutorService executorService;

    /**
     * Scale factors, 10 to the power of the digit count given in updatePrecision; they stay zero
     * until init runs.
     */
    private int accelerometerPrecision = 0;
    private int magneticFieldPrecision = 0;
    private int gyro_precision = 0;
    private int significantMotionPrecision = 0;
    /**
     * Sleep between samples in milliseconds, computed as integer 1000 / frequency: 20 gives 50 and
     * 3 gives 333.
     */
    private int internal;

    /**
     * Magnitude above which checkEvent counts a reading in overCount, in the units of the event
     * values.
     */
    private static final float THRESHOLD_ABOVE = 3.0f;// 3.0
    private int overCount = 0;
    private int allCount = 0;
    private volatile boolean inited = false;
    /**
     * Mode read by registerListener: 1 is accelerometer, magnetic field and gyroscope, 2 is
     * significant motion, 3 is linear acceleration, and any other value is the plain
     * accelerometer.
     */
    private int currentRecordType = 3;

    private int frequency = 20;

    private volatile RecordSensorData recordSensorData = new RecordSensorData();

    /**
     * Significant motion is a one-shot trigger sensor: it is requested with this listener, which
     * keeps its single value, and not registered with registerListener.
     */
    private final TriggerEventListener significantMotionListener = new TriggerEventListener() {
        @Override
        public void onTrigger(TriggerEvent event) {
            // Only the first value of the event is kept; a trigger sensor fires once per request,
            // so it must be requested again through registerListener to fire again.
            significantMotionValues[0] = event.values[0];
        }
    };

    private SensorInfoManager() {
    }

    public static SensorInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs only once, and later calls are ignored even with another frequency. A trustFrequency of
     * zero makes the division below throw ArithmeticException before inited is set.
     */
    public void init(Context context, int trustFrequency) {
        if(!inited) {
            frequency = trustFrequency;
            manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Without a sensor service the list stays null, and most public methods then return
            // early.
            availableSensorList = manager != null ? manager.getSensorList(Sensor.TYPE_ALL) : null;
            internal = 1000 / frequency;
            executorService = Executors.newCachedThreadPool();
            updatePrecision();
            checkSensorAvailable();
            inited = true;
        }
    }

    private void updatePrecision(){
        // Accelerometer values are kept to 4 decimal digits (scale 10000), and the other sensors
        // to 3 (scale 1000).
        accelerometerPrecision = getExactPrecision(4);
        magneticFieldPrecision = getExactPrecision(3);
        gyro_precision = getExactPrecision(3);
        significantMotionPrecision = getExactPrecision(3);
    }

    public void setRecordType( int recordType) {
        currentRecordType = recordType;
    }

    /**
     * For each type found in the full sensor list, whatever the record type, marks the sensor as
     * available and gives it a fresh, empty buffer that starts now; if a type appears twice, the
     * later match replaces the buffer.
     */
    private void checkSensorAvailable(){
        if(availableSensorList ==null || availableSensorList.size() <=0){
            return;
        }
        for (Sensor s : availableSensorList) {
            if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerAvailable = true;
                accelerometerData = new SensorData();
                accelerometerData.name = "accelerometer";
                accelerometerData.frequency = frequency;
                accelerometerData.precision = 4;
                accelerometerData.startTime = System.currentTimeMillis();
                accelerometerData.values = new ArrayList<>();
            }
            if (s.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldAvailable = true;
                magneticFieldData = new SensorData();
                magneticFieldData.name = "magnetic_field";
                magneticFieldData.frequency = frequency;
                magneticFieldData.precision = 3;
                magneticFieldData.startTime = System.currentTimeMillis();
                magneticFieldData.values = new ArrayList<>();
            }
            if (s.getType() == Sensor.TYPE_GYROSCOPE) {
                gyro_available = true;
                gyro_data = new SensorData();
                gyro_data.name = "gyroscope";
                gyro_data.frequency = frequency;
                gyro_data.precision = 3;
                gyro_data.startTime = System.currentTimeMillis();
                gyro_data.values = new ArrayList<>();
            }
            if (s.getType() == Sensor.TYPE_SIGNIFICANT_MOTION) {
                    significantMotionAvailable = true;
                    significantMotionData = new SensorData();
                    significantMotionData.name = "significant_motion";
                    significantMotionData.frequency = frequency;
                    significantMotionData.precision = 3;
                    significantMotionData.startTime = System.currentTimeMillis();
                    significantMotionData.values = new ArrayList<>();
            }
        }
    }

    /**
     * Call after init and setRecordType; the mode is read only here, so changing it later has no
     * effect until this runs again.
     */
    public void registerListener() {
        if(manager!=null){
            if(currentRecordType == 3){
                LogUtil.e("TAG_DETECTOR","仅加速度模式");
                // Linear acceleration arrives under its own type, but onSensorChanged stores it in
                // accelerometerValues, so it is sampled into the accelerometer buffer.
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }else if(currentRecordType ==2){
                LogUtil.e("TAG_DETECTOR","SIGNIFICANT模式");
                // TYPE_SIGNIFICANT_MOTION exists only from API 18, and requestTriggerSensor throws
                // where the device has no such sensor.
                Sensor significantMotion = manager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && significantMotion != null){
                    manager.requestTriggerSensor(significantMotionListener, significantMotion);
                }
            }else if(currentRecordType == 1){
                LogUtil.e("TAG_DETECTOR","TRUST模式");
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                        SensorManager.SENSOR_DELAY_NORMAL);
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            }else {
                LogUtil.e("TAG_DETECTOR","仅加速度模式");
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void unRegisterListener() {
        if(manager!=null){
            try{
                // Removes this listener from every sensor it was registered for, and cancels the
                // significant-motion request, whatever the mode.
                manager.unregisterListener(this);
                manager.cancelTriggerSensor(significantMotionListener, null);
            } catch (Exception e){
                //捕获可能发生的异常,避免崩溃
            }
        }
    }

    /**
     * Returns the live buffers, not copies, for every available sensor, each with endTime set to
     * the same moment, so samples the loop adds later appear in them. Returns null before init or
     * without a sensor service, and an empty list when no supported sensor was found.
     */
    public List<SensorData> getSensorData() {
        if(availableSensorList == null){
            return null;
        }
        List<SensorData> result = new ArrayList<>();
        long endTime = System.currentTimeMillis();
        // Takes the same class-wide lock as the recording loop, so no sample is added while the
        // end times are stamped.
        synchronized (SensorInfoManager.class) {
            if (accelerometerAvailable ) {
                accelerometerData.endTime = endTime;
                result.add(accelerometerData);
            }
            if (magneticFieldAvailable ) {
                magneticFieldData.endTime = endTime;
                result.add(magneticFieldData);
            }
            if (gyro_available ) {
                gyro_data.endTime = endTime;
                result.add(gyro_data);
            }
            if(significantMotionAvailable){
                significantMotionData.endTime = endTime;
                result.add(significantMotionData);
            }
        }
        return result;
    }

    /**
     * Starts a new window by moving each startTime to the last endTime and dropping the samples;
     * call getSensorData first, otherwise startTime takes an older endTime.
     */
    public void resetList() {
        if(availableSensorList ==null){
            return;
        }
        synchronized (SensorInfoManager.class) {
            if (accelerometerAvailable ) {
                accelerometerData.startTime = accelerometerData.endTime;
                accelerometerData.values.clear();
            }
            if (magneticFieldAvailable ) {
                magneticFieldData.startTime = magneticFieldData.endTime;
                magneticFieldData.values.clear();
            }
            if (gyro_available ) {
                gyro_data.startTime = gyro_data.endTime;
                gyro_data.values.clear();
            }
            if (significantMotionAvailable ) {
                significantMotionData.startTime = significantMotionData.endTime;
                significantMotionData.values.clear();
            }
        }
    }

    /**
     * Counts a three-axis reading in allCount and, when its Euclidean magnitude exceeds
     * THRESHOLD_ABOVE, also in overCount; for (2, 2, 1) the magnitude is exactly 3.0, which is not
     * counted as over. Readings with any other number of values are ignored.
     */
    private void checkEvent(SensorEvent event) {
        double dv;
        if (event.values.length == 3) {
            dv = Math.sqrt(event.values[0] * event.values[0] +
                    event.values[1] * event.values[1] +
                    event.values[2] * event.values[2]);
            if (dv > THRESHOLD_ABOVE) {
                overCount++;
            }
            allCount++;
        }
    }

    /**
     * Each call submits a new loop to the pool, and any earlier loop ends after its current
     * sleep.
     */
    public void startRecord() {
        if(availableSensorList ==null){
            return;
        }
        // Cleared before the new loop is submitted, so the new loop does not exit at once; any old
        // loop leaves because recordSensorData no longer points to it.
        stopNow = false;
        recordSensorData = new RecordSensorData();
        executorService.submit(recordSensorData);
    }

    public void stopRecord() {
        if(availableSensorList ==null){
            return;
        }
        // Only sets the flag; the running loop sees it after its current sleep, and it adds one
        // last set of samples before it checks.
        stopNow = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(availableSensorList ==null){
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION:
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues[0] = event.values[0];
                accelerometerValues[1] = event.values[1];
                accelerometerValues[2] = event.values[2];
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticFieldValues[0] = event.values[0];
                magneticFieldValues[1] = event.values[1];
                magneticFieldValues[2] = event.values[2];
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyro[0] = event.values[0];
                gyro[1] = event.values[1];
                gyro[2] = event.values[2];
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                significantMotionValues[0] = event.values[0];
                significantMotionValues[1] = event.values[1];
                significantMotionValues[2] = event.values[2];
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    protected int getFrequency() {
        return frequency;
    }

    /**
     * Changes only the stored field; the sample interval and the frequency already written into
     * the buffers stay as init set them.
     */
    protected void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Returns 10 to the power i by repeated multiplication: 4 gives 10000, and 0 or a negative
     * value gives 1.
     */
    private int getExactPrecision(int i){
        int result = 1;
        while(i>0){
            result = result * 10;
            i --;
        }
        return result;
    }


    /**
     * Samples every internal ms until stopNow is set or a newer loop replaces it. An interrupt is
     * only logged, so the flag and replacement are the only ways to end the loop.
     */
    class RecordSensorData implements Runnable {
        @Override
        public void run() {
            // Checked once per tick, before the sleep, so the samples taken after a sleep are
            // added even if stopNow was set during it.
            while (!stopNow && recordSensorData == this) {
                try {
                    Thread.sleep(internal);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (SensorInfoManager.class) {
                    // Every sensor marked available is sampled on every tick, whatever the record
                    // type, so a sensor not registered in the current mode repeats its last value
                    // or zeros.
                    if (accelerometerAvailable ) {
                        // Divides by 9.81 to express the reading in g, then scales and truncates
                        // toward zero, so a reading equal to 9.81 m/s² is stored as about 10000
                        // ten-thousandths of g.
                        accelerometerData.values.add((int) (accelerometerValues[0] * accelerometerPrecision / 9.81F));
                        accelerometerData.values.add((int) (accelerometerValues[1] * accelerometerPrecision / 9.81F));
                        accelerometerData.values.add((int) (accelerometerValues[2] * accelerometerPrecision / 9.81F));
                    }
                    if (magneticFieldAvailable ) {
                        // Stored in thousandths of the raw unit and truncated toward zero: 45.6789
                        // becomes 45678.
                        magneticFieldData.values.add((int) (magneticFieldValues[0] * magneticFieldPrecision));
                        magneticFieldData.values.add((int) (magneticFieldValues[1] * magneticFieldPrecision));
                        magneticFieldData.values.add((int) (magneticFieldValues[2] * magneticFieldPrecision));
                    }
                    if (gyro_available) {
                        gyro_data.values.add((int) (gyro[0] * gyro_precision));
                        gyro_data.values.add((int) (gyro[1] * gyro_precision));
                        gyro_data.values.add((int) (gyro[2] * gyro_precision));
                    }
                    if(significantMotionAvailable){
                        // The trigger listener sets only index 0, so the other two entries stay
                        // zero unless onSensorChanged fills them.
                        significantMotionData.values.add((int) (significantMotionValues[0] * significantMotionPrecision));
                        significantMotionData.values.add((int) (significantMotionValues[1] * significantMotionPrecision));
                        significantMotionData.values.add((int) (significantMotionValues[2] * significantMotionPrecision));
                    }

                }
            }
        }
    }
}
