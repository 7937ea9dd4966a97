/*
 * Singleton that listens to the accelerometer and magnetic field sensors and collects a compass
 * heading and the accelerometer y component per event. On each process cycle it takes the standard
 * deviation of the collected headings, compares it against a threshold, and exposes the result
 * through isRotate(). It then clears the samples for the next window. init must run before
 * startSensor or process, because it obtains the SensorManager and creates degreeList.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.demo.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SensorManagerMotionImpl extends BaseController implements SensorEventListener {

    private int frequency = 500;
    private SensorManager sensorManager;
    private float[] accelerometerValues = new float[3];
    private float[] magneticValues = new float[3];
    private List<Float> degreeList;

    private SensorManagerMotionImpl() {
    }

    /**
     * Both thresholds apply to the standard deviation of the heading in degrees. The larger one is
     * used when the average y acceleration exceeds 9.0.
     */
    private static final double THRESHOLD_ROTATE = 1.5;             //普通上报方向阈值
    private static final double UP_THRESHOLD_ROTATE = 3;            //加速度均值较大时的方向阈值

    /**
     * 单例
     */
    private static final SensorManagerMotionImpl INSTANCE = new SensorManagerMotionImpl();

    public static SensorManagerMotionImpl getInstance() {
        return INSTANCE;
    }

    public List<Float> acList = new ArrayList<>();


    /**
     * 用于获取方向
     */
    public void init(Context context) {
        // The SensorManager is fetched only once, but every init call replaces degreeList with an
        // empty list.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        degreeList = new ArrayList<>();
        super.init(info);
    }

    /**
     * 判断当前的传感器是否存在
     *
     * @param sensorType 采集类型{@link Sensor#TYPE_ACCELEROMETER，Sensor#TYPE_MAGNETIC_FIELD}
     */
    private boolean checkSensorAvailable(int sensorType) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            return true;
        }
        return false;
    }


    /**
     * 传感器开始或停止采集的时间
     */
    private long sensorStartTime = 0;

    public void startSensor(int intervalMillis, int uploadIntervalMillis, LocationOption locationOption) {
        // A null option, or one with isUsingSensor false, returns before the base controller is
        // started.
        if (locationOption == null || !locationOption.isUsingSensor) {
            return;
        }
        try {
            option = (locationOption == null) ? new LocationOption() : locationOption;
            if (locationOption.isUsingSensor) {
                //TYPE_A为加速传感器，TYPE_M为磁场传感器
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
                sensorStartTime = System.currentTimeMillis();
            }

        } catch (Exception e) {
            LogUtil.e("WzException", e.toString());
        }
        // The base controller is always started with 1000 and 0, whatever intervalMillis and
        // uploadIntervalMillis were passed.
        super.start(1000, 0, locationOption);
    }


    private volatile boolean isRotate = false;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied so that later events cannot overwrite the stored reading. Each
            // sensor's latest copy is combined with the other's on every event.
            accelerometerValues = sensorEvent.values.clone();
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = sensorEvent.values.clone();
        }
        float[] R = new float[9];
        float[] values = new float[3];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
        SensorManager.getOrientation(R, values);
        // values[0] is the azimuth in radians. It is converted to degrees and its sign flipped.
        Float degree = (float) -(Math.toDegrees(values[0]));//通过俯视图的逆时针,转换为顺时针
        // Both lists grow by one entry per event from either sensor, until resetList clears them.
        acList.add(accelerometerValues[1]);//加速度在y轴上的分量
        degreeList.add(degree);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void beforeProcess() {

    }

    @Override
    public void process() {
        // With two or fewer samples the method returns without clearing, so samples keep
        // accumulating into the next window.
        if (degreeList == null || degreeList.size() <= 2) {
            return;
        }
        // The first two headings are skipped, and the mean uses the remaining size entries.
        int size = degreeList.size() - 2;
        //求平均值
        float sum = 0;
        for (int i = 2; i < size + 2; i++) {
            sum += degreeList.get(i);
        }
        float ave = sum / size;
        //求标准差
        double tol = 0;
        for (int i = 2; i < size + 2; i++) {
            tol += Math.pow(degreeList.get(i) - ave, 2);
        }
        // Population standard deviation. For example, the samples [a, b, 10, 12, 14] give a mean
        // of 12, tol = 8, and sqr = sqrt(8/3) ≈ 1.63. That counts as a rotation under 1.5 but not
        // under 3.
        double sqr = Math.sqrt(Math.abs(tol) / size);
        float aclSum = 0;
        for (int i = 0; i < acList.size(); i++) {
            aclSum += acList.get(i);
        }
        // The y-acceleration average covers every sample in acList, including the first two that
        // the heading average skips.
        if (acList.size() > 0 && (aclSum / acList.size()) > 9.0F) {
            isRotate = sqr > UP_THRESHOLD_ROTATE;
        } else {
            isRotate = sqr > THRESHOLD_ROTATE;
        }
        LogUtil.e("TAG_SENSOR", "[sensor] sqr : " + sqr);
        // Clearing after each evaluation makes the next call judge only the events received since
        // this one.
        resetList();
    }

    public void stopSensor() {
        if (option == null || !option.isUsingSensor) {
            return;
        }
        try {
            if (option.isUsingSensor) {
                unRegisterListener();
                LogUtil.e("TAG_SENSOR", "[sensor]stop Sensor");
                // The same field records both the start time and the stop time.
                sensorStartTime = System.currentTimeMillis();
            }

        } catch (Exception e) {
            LogUtil.e("WzException", e.toString());
        }
        super.stop();
    }

    @Override
    public void onDestroy() {

    }

    public void unRegisterListener() {
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception e) {

            }
        }
    }

    public void resetList() {
        degreeList.clear();
        acList.clear();
    }

    public boolean isRotate() {
        return isRotate;
    }
}
