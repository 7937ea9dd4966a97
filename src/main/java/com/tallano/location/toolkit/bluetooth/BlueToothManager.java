/*
 * Scans for Bluetooth Low Energy devices and keeps the latest RSSI-smoothed sighting of each named
 * LE device, keyed by MAC address. registerBlueTooth must run first. It looks up the adapter, sets
 * bluetoothUsable and registers a receiver. That receiver starts a scan when the adapter turns on
 * and clears the scanning flag when it turns off. startLeScan uses BluetoothLeScanner on Lollipop
 * and above, and adapter.startLeScan on Jelly Bean MR2 up to Lollipop; both callback paths feed
 * addBlueDevice.
 */
package com.tallano.location.toolkit.bluetooth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.BlueToothObservation;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.utils.SmoothFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class acts as both callback kinds, so the same instance is handed to either scanning API and
 * later passed to its stop call.
 */
public class BlueToothManager extends ScanCallback implements BluetoothAdapter.LeScanCallback {
    private BluetoothAdapter adapter;
    /**
     * getBlueToothDevices returns this live list, not a copy, and stopLeScan empties it.
     */
    private List<BlueToothObservation> btDevices = new ArrayList<BlueToothObservation>();
    /**
     * Holds the latest observation per MAC; each sighting replaces the entry, and the replaced one
     * feeds the smoothing of the next. stopLeScan does not clear it, so smoothing history carries
     * over between scans.
     */
    private Map<String, BlueToothObservation> smoothBeacon = new HashMap<>();
    private BluetoothLeScanner bluetoothLeScanner;

    private boolean bluetoothUsable = false;
    private boolean isScanning = false;

    private Context context;

    public BlueToothManager(Context context) {
        if (context != null) {
            // If the argument is null, context stays null, so registerBlueTooth needs a non-null
            // context passed here.
            this.context = context.getApplicationContext();
        }
        if (btDevices == null) {
            btDevices = new ArrayList<BlueToothObservation>();
        }
        LogUtil.e("CONTROL_SERVICE", "[蓝牙]init");
    }

    public List<BlueToothObservation> getBlueToothDevices() {
        return btDevices;
    }

    public Map<String, BlueToothObservation> getSmoothMap() {
        return smoothBeacon;
    }

    public void registerBlueTooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                adapter = manager.getAdapter();
            }
        } else {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        this.bluetoothUsable = adapter != null;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registration failures are swallowed: scanning can still be started, but adapter on/off
        // broadcasts then go unnoticed.
        try {
            context.registerReceiver(bluetoothChangedReceiver, intentFilter);
        } catch (Exception e) {

        }
        LogUtil.e("CONTROL_SERVICE", "[蓝牙]register");
    }

    public void unRegister() {
        // Also reached when registerBlueTooth never ran, so a receiver that is not registered is
        // ignored.
        try {
            context.unregisterReceiver(bluetoothChangedReceiver);
        } catch (Exception e) {

        }
        // Without an adapter this returns before stopping the scan.
        if (!bluetoothUsable) {
            return;
        }
        stopLeScan();
        LogUtil.e("CONTROL_SERVICE", "[蓝牙]回收");
    }

    public boolean isScanning() {
        return bluetoothUsable && isScanning;
    }

    /**
     * 开始蓝牙扫描
     */
    @SuppressLint("MissingPermission")
    public void startLeScan() {
        // The enabled check also covers a missing adapter, and the running check prevents a second
        // start with the same callback.
        if (!blueToothUsableCheck()) {
            return;
        }
        if (isScanning()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothLeScanner = adapter.getBluetoothLeScanner();
            if (bluetoothLeScanner == null) {
                return;
            }
            List<ScanFilter> filterList = new ArrayList<>();
            ScanFilter.Builder builder = new ScanFilter.Builder();
            String[] macList = "".split(",");
            if (macList != null) {
                // Each non-empty comma-separated entry adds a device-address filter, and the first
                // empty entry ends the loop. One builder is reused, and setDeviceAddress
                // overwrites the address before each build.
                for (String mac : macList) {
                    if (TextUtils.isEmpty(mac)) {
                        break;
                    } else {
                        filterList.add(builder.setDeviceAddress(mac).build());
                    }
                }
            }

            // The scan runs in low-latency mode; from Android O it also covers all supported PHYs
            // and non-legacy advertisements.
            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsBuilder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED).setLegacy(false);
            }
            ScanSettings settings = settingsBuilder.build();
            bluetoothLeScanner.startScan(filterList, settings, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            adapter.startLeScan(this);
        }
        // The flag is set for whichever API path ran, so later starts return early until
        // stopLeScan, STATE_OFF or onScanFailed clears it.
        isScanning = true;
        LogUtil.e("CONTROL_SERVICE", "[蓝牙]开始扫描蓝牙：");
    }


    /**
     * 停止蓝牙扫描
     */
    @SuppressLint("MissingPermission")
    public void stopLeScan() {
        // When the adapter is missing or disabled, this returns without clearing isScanning or the
        // list.
        if (!blueToothUsableCheck()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(this);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (adapter != null) {
                adapter.stopLeScan(this);
            }
        }
        isScanning = false;
        btDevices.clear();
        LogUtil.e("CONTROL_SERVICE", "[蓝牙]停止扫描蓝牙");
    }

    private BroadcastReceiver bluetoothChangedReceiver
            = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_ON:
                        // startLeScan returns early while a scan is flagged, so repeated STATE_ON
                        // broadcasts do not stack scans.
                        startLeScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Only the flag is reset, so the next STATE_ON passes the isScanning()
                        // check and starts a new scan.
                        isScanning = false;
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        break;
                    case BluetoothAdapter.STATE_DISCONNECTING:
                        break;
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        break;
                }
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void addBlueDevice(BluetoothDevice device, int rssi) {
        if (device == null) {
            return;
        }
        String deviceName = device.getName();
        // Only pure LE devices are kept; dual-mode and classic types are dropped, as are unnamed
        // devices.
        if (BluetoothDevice.DEVICE_TYPE_LE != device.getType()) {
            return;
        }
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        String macAddress = device.getAddress();
        // The earlier entry for this MAC, if any, is the smoothing input; a new object then
        // replaces it rather than being updated in place.
        BlueToothObservation smoothBt = smoothBeacon.get(macAddress);
        BlueToothObservation lastObservation = new BlueToothObservation();
        lastObservation.name = deviceName;
        lastObservation.macAddress = macAddress;
        lastObservation.timeStamp = System.currentTimeMillis();
        if (smoothBt == null) {
            // With no earlier entry, SmoothFilter receives null as history.
            int smoothRssi = SmoothFilter.getSmoothRssi(rssi, lastObservation.timeStamp, null);
            lastObservation.signalStrength = smoothRssi;
        } else {
            int smoothRssi = SmoothFilter.getSmoothRssi(rssi, lastObservation.timeStamp, smoothBt);
            lastObservation.signalStrength = smoothRssi;
        }
        smoothBeacon.put(macAddress, lastObservation);

    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        addBlueDevice(device, rssi);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        if (result == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        int rssi = result.getRssi();
        addBlueDevice(device, rssi);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // Clearing the flag lets a later startLeScan or STATE_ON broadcast try again.
        isScanning = false;
        LogUtil.e("CONTROL_SERVICE", "onScanFailed" + errorCode);
    }

    @TargetApi(21)
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batched results are only logged and never reach addBlueDevice.
        LogUtil.e("CONTROL_SERVICE", "onBatchScanResults");
    }

    public boolean blueToothUsableCheck() {
        boolean result;
        try {
            // bluetoothUsable short-circuits before adapter is dereferenced, and any exception
            // from isEnabled reads as unusable.
            result = bluetoothUsable && adapter.isEnabled();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
