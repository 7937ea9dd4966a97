/*
 * Runs Bluetooth LE scanning through a BlueToothManager while the option's location mode is
 * INDOORS_BE, on top of the inherited timer. init creates the manager once and must come before
 * start. start registers and begins scanning, then starts the timer and sets isRunning. stop ends
 * the scan and the timer, and onDestroy unregisters. The getters return the manager's scan
 * results, or null before init.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.bluetooth.BlueToothManager;
import com.tallano.location.toolkit.model.BlueToothObservation;
import com.wz.ppt.model.LocalInfo;
import com.wz.ppt.model.LocationMode;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.demo.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class BluetoothController extends BaseController implements Controller {

    private BlueToothManager blueToothManager;
    private LocationOption option;
    private Context context;

    public BluetoothController(Context context, LocationOption locationOption) {
        this.context = context;
        this.option = locationOption;
    }

    @Override
    public void beforeProcess() {
        // The manager is only created in init, so when it is missing the timer is stopped instead
        // of checking the adapter.
        if (blueToothManager == null) {
            super.stop();
            return;
        }
        blueToothManager.blueToothUsableCheck();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;//已经停止
        }

        if (blueToothManager != null) {
            blueToothManager.stopLeScan();
        }
        super.stop();
        // Clearing the flag lets a later start run again.
        isRunning = false;
    }

    @Override
    public void process() {
        //校验：使用beacon
        if (!usingBlue()) {
            return;
        }
        if (!isRunning()) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (this.blueToothManager != null) {
            blueToothManager.unRegister();
        }
    }

    @Override
    public void init(LocalInfo info) {
        super.init(info);
        if (this.blueToothManager == null) {
            this.blueToothManager = new BlueToothManager(context);
        }
    }


    @Override
    public void start(int interval, int delay, LocationOption option) {
        try {
            // The new option is stored even when the call returns early, so it decides later
            // usingBlue checks.
            this.option = option;
            if (isRunning()) {
                return;
            }

            if (!usingBlue()) {
                return;
            }



            // Registration or scan failures are swallowed, so the timer still starts and the
            // controller is still marked as running.
            try {

                this.blueToothManager.registerBlueTooth();

                this.blueToothManager.startLeScan();
            } catch (Throwable e) {

            }

            super.start(interval, delay, option);
            isRunning = true;
        } catch (Exception ex) {
            LogUtil.e("WzException", ex.toString());
        }
    }



    public List<BlueToothObservation> getBlueToothDevices() {
        if (this.blueToothManager != null) {
            return blueToothManager.getBlueToothDevices();
        }

        return null;
    }

    public Map<String, BlueToothObservation> getSmoothMap() {
        if (this.blueToothManager != null) {
            return this.blueToothManager.getSmoothMap();
        }
        return null;
    }

    public boolean usingBlue() {
        // The option comes from the constructor or from the most recent start call.
        return option.locationMode == LocationMode.INDOORS_BE;
    }
}
