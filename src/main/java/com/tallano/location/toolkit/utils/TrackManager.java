/*
 * Builds Track objects with one factory per kind of data: Bluetooth, sensor, location and fast
 * location. Each factory creates a new Track with a random UUID id, an Asset holding the device
 * id, and a Product with a name and a version. They differ in which device identifiers and which
 * payload they attach. The first three copy identifiers already held in a LocalInfo, while
 * getFastLocationTrack reads them from the device through the Context and hashes them itself.
 */
package com.tallano.location.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.MDUtils;
import com.tallano.location.toolkit.model.Product;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.trust.SensorInfoManager;
import com.wz.ppt.model.Asset;
import com.wz.ppt.model.LocalInfo;
import com.wz.ppt.model.LocationInfo;
import com.wz.ppt.model.SensorData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A helper class to generate (sensor) tracks
 */
public class TrackManager {
    /**
     * Attaches the given LocationInfo, and only the device id and IMEI hash as identifiers.
     */
    public static Track getBluetoothTrack(LocalInfo localInfo, LocationInfo info, String version) {
        Track track = new Track();
        track.id = uuidGen();
        track.asset = new Asset();
        track.asset.id = localInfo.deviceId;
        track.asset.imeiMd5 = localInfo.imeiMD5;

        track.product = new Product();
        track.product.name = localInfo.product;
        track.product.version = version;

        track.location = info;

        return track;
    }


    public static Track getSensorTrack(LocalInfo localInfo, SensorInfoManager infoManager, String version) {
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = localInfo.deviceId;
        track.id = uuidGen();

        track.product = new Product();
        track.product.name = localInfo.product;
        track.product.version = version;

        // With a null manager, sensorDatas is left unset. Otherwise the track gets a clone of each
        // current sample, and resetList is called only after the copy is made, so the next sensor
        // track starts from whatever the manager gathers after this call.
        if (infoManager != null) {
            track.sensorDatas = new ArrayList<>();
            List<SensorData> sensorDataList = infoManager.getSensorData();
            for (SensorData sensorData : sensorDataList) {
                track.sensorDatas.add(sensorData.clone());
            }
            infoManager.resetList();
        }

        return track;

    }

    /**
     * Carries the widest set of identifiers: device id, MAC and IMEI hashes, tenant, and the
     * applicationId as the asset product.
     */
    public static Track getLocationTrack(LocalInfo localInfo, LocationInfo info, String version) {
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = localInfo.deviceId;
        track.asset.macAddressMd5 = localInfo.macMD5;
        track.asset.imeiMd5 = localInfo.imeiMD5;
        track.asset.tenant = localInfo.tenant;
        track.asset.product = localInfo.applicationId;
        track.location = info;

        track.product = new Product();
        track.product.name = localInfo.product;
        track.product.version = version;

        track.id = uuidGen();
        return track;
    }


    public static Track getFastLocationTrack(Context context, LocationInfo info, String sdkVersion) {
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = DeviceIdUtil.getDeviceId(context);

        String imei = DeviceIdUtil.getImeiNew(context);
        // IMEI and MAC are each hashed with MDUtils.getMD5 only when non-empty; otherwise the
        // matching hash field stays unset.
        if (!TextUtils.isEmpty(imei)) {
            track.asset.imeiMd5 = MDUtils.getMD5(imei);
        }

        String mac = DeviceIdUtil.getMac(context);
        if (!TextUtils.isEmpty(mac)) {
            track.asset.macAddressMd5 = MDUtils.getMD5(mac);
        }

        track.location = info;

        track.product = new Product();
        // The product name is fixed here instead of being taken from a LocalInfo, and the version
        // is the SDK version passed in.
        track.product.name = "WzLocation";
        track.product.version = sdkVersion;

        track.id = uuidGen();
        return track;
    }


    /**
     * Each call returns a fresh random version-4 UUID string, so two tracks do not share an id in
     * practice.
     */
    private static String uuidGen() {
        return UUID.randomUUID().toString();
    }

}
