/*
 * Records sensor data through the shared SensorInfoManager from start until stop or until a
 * configured maximum duration passes. Recorded data is uploaded as a track to the trace URL.
 * beforeProcess checks the elapsed time on each cycle and calls stop once the limit is exceeded.
 * stop then runs a final process while the controller is still marked running, so collected
 * samples are posted before the base controller stops.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.task.HttpPostTask;
import com.tallano.location.toolkit.trust.SensorInfoManager;
import com.tallano.location.toolkit.utils.Constants;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.utils.TrackManager;

public class SensorController extends BaseController implements Controller {

    private SensorInfoManager sensorInfoManager;
    private Context context;

    public SensorController(Context context, int pageIndex) {
        this.context = context;
        sensorInfoManager = SensorInfoManager.getInstance();
        sensorInfoManager.init(context, pageIndex);
    }


    /**
     * sensor信号采集超过设定的最大时长=》停止采集+数据上传
     */
    private long sensorStartTime = 0;

    /**
     * True once more than option.sensorMaxLength milliseconds have passed since startRecord. For
     * example, a start at t with a maximum of 60000 is true from t+60001 on.
     */
    private boolean checkIsSensorTimeOver() {
        return System.currentTimeMillis() - sensorStartTime > option.sensorMaxLength;
    }

    @Override
    public void beforeProcess() {
        if (checkIsSensorTimeOver()) {
            stop();
        }
    }

    @Override
    public void start(int intervalMillis, int uploadIntervalMillis, LocationOption locationOption) {
        LogUtil.e("CONTROL_SERVICE", "startSensor: ");
        // A second start while running is ignored, which keeps sensorStartTime from being reset. A
        // null option is replaced by a default LocationOption for this class's own use.
        if (isRunning) {
            return;
        }
        option = (locationOption == null) ? new LocationOption() : locationOption;
        startRecord();
        super.start(intervalMillis, uploadIntervalMillis, locationOption);
        isRunning = true;
    }

    private void startRecord() {
        sensorInfoManager.registerListener();
        sensorInfoManager.startRecord();
        sensorStartTime = System.currentTimeMillis();
    }

    @Override
    public void stop() {
        LogUtil.e("CONTROL_SERVICE", "stopSensor: ");
        if (sensorInfoManager != null) {
            sensorInfoManager.stopRecord();
            sensorInfoManager.unRegisterListener();
        }
        // The final process runs only while still running. The collected samples are therefore
        // uploaded once, and a repeated stop or onDestroy sends nothing more.
        if (isRunning) {
            process();
        }
        super.stop();
        isRunning = false;
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public void process() {
        if (sensorInfoManager != null) {
            final Track track = TrackManager.getSensorTrack(info, sensorInfoManager, "2.0.4");

            LogUtil.e("DATASET", "Sensor: " + track.toJsonString());

            // 填充了正确的列数值才进行上传
            if (track.sensorDatas != null && track.sensorDatas.size() > 0 && track.sensorDatas.get(0).values != null && track.sensorDatas.get(0).values.size() > 0 ) {
                final HttpPostTask httpPostTask = new HttpPostTask(option.httpTimeout, info.userAgent,
                    "POST", Constants.getTraceUrl(context, option.traceUrl) + "?access_key=" + info.apiKey,
                    track.toJsonString(), true, null);
                httpPostTask.executeWithThreadPool();
            }
        }
    }
}
