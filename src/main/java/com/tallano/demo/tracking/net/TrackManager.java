/*
 * Static factories with no shared state that build Track records from device identity and location
 * data. Most fill the asset with a device id, app id and empty tenant, plus a fixed product name
 * and version, a random UUID id and the current time. generateTrack and generateLocationTrack also
 * attach MD5 hashes of IMEI and MAC. They differ in payload: a caller-built Position, a bare
 * point, or a marked point with a Wi-Fi scan and dated place. The POI variants wrap a Wi-Fi-only
 * track in a PoiTrack.
 */
package com.tallano.demo.tracking.net;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.PlaceInfo;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.tracking.model.LocationInfo;
import com.tallano.demo.tracking.model.PoiTrack;
import com.tallano.demo.tracking.model.Position;
import com.tallano.demo.tracking.model.Track;
import com.tallano.demo.utils.DateUtil;
import com.tallano.demo.utils.DeviceIdUtil;
import com.wz.ppt.model.Asset;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.model.Product;
import com.tallano.location.toolkit.utils.ApikeyUtil;
import com.tallano.demo.utils.MDUtils;
import com.wz.wifi.provider.WifiNetwork;

import java.util.UUID;
import java.util.Vector;

public class TrackManager {

    public static Track generateTrack(Context context, Position position) {
        Track track = new Track();
        track.asset = new Asset();
        // Only this factory suffixes the device id with "_filtered"; the others use the bare
        // device id.
        track.asset.id = MyApp.getAppContext().deviceId + "_filtered";
        // Identifiers are stored only as MD5 hashes; an empty or null IMEI or MAC leaves the field
        // unset.
        String imei = DeviceIdUtil.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            track.asset.imeiMd5 = MDUtils.getMD5(imei);
        }
        String mac = DeviceIdUtil.getMac(context);
        if (!TextUtils.isEmpty(mac)) {
            track.asset.macAddressMd5 = MDUtils.getMD5(mac);
        }
        track.asset.tenant = "";

        AppInfo app = MyApp.getAppContext().mCurAppInfo;
        if (app != null) {
            // Requires the current app to have at least one access key, since get(0) on an empty
            // list throws IndexOutOfBoundsException.
            track.asset.product = app.accessKeys.get(0).accessKey.applicationId;
        } else {
            // Without current app info, the app id comes from ApikeyUtil instead.
            track.asset.product = ApikeyUtil.getAppId(context);
        }

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.position = position;
        track.location = locationInfo;

        track.product = new Product();
        track.product.name = "wayzing";
        track.product.version = "3.4.0";
        // Each call yields a fresh random id, and the timestamp is the moment of creation.
        track.id = UUID.randomUUID().toString();
        track.timestamp = System.currentTimeMillis();

        return track;
    }


    public static Track generateLocationTrack(Context context, LngLat lngLat) {
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = MyApp.getAppContext().deviceId;
        String imei = DeviceIdUtil.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            track.asset.imeiMd5 = MDUtils.getMD5(imei);
        }
        String mac = DeviceIdUtil.getMac(context);
        if (!TextUtils.isEmpty(mac)) {
            track.asset.macAddressMd5 = MDUtils.getMD5(mac);
        }
        track.asset.tenant = "";

        track.asset.product = ApikeyUtil.getAppId(context);

        LocationInfo locationInfo = new LocationInfo();
        // Only the point is set, so accuracy stays null, timestamp 0 and source "".
        Position position = new Position();
        position.point = lngLat;


        locationInfo.position = position;
        track.location = locationInfo;

        track.product = new Product();
        track.product.name = "wayzing";
        track.product.version = "3.4.0";
        track.id = UUID.randomUUID().toString();
        track.timestamp = System.currentTimeMillis();

        return track;
    }

    public static Track generateMarkTrack(Context context, LngLat lngLat, Vector<WifiNetwork> wifis) {
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = MyApp.getAppContext().deviceId;
        track.asset.tenant = "";

        track.asset.product = ApikeyUtil.getAppId(context);

        LocationInfo locationInfo = new LocationInfo();
        Position position = new Position();
        position.point = lngLat;
        // Hard-coded accuracy of 4 and a gcj02 spatial reference for every mark.
        position.accuracy = 4f;
        position.spatialReference = "gcj02";
        position.timestamp = System.currentTimeMillis();
        locationInfo.position = position;
        PlaceInfo placeInfo = new PlaceInfo();
        // The id is "MARKERId1-" plus today's eight-digit yyyyMMdd date, so all marks made on one
        // day share the same customizedId.
        placeInfo.customizedId = "MARKERId1-" + DateUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis()), "yyyyMMdd");
        placeInfo.type = "Entity";
        locationInfo.place = placeInfo;
        // Resets the timestamp the LocationInfo already got at construction.
        locationInfo.timeStamp = System.currentTimeMillis();
        locationInfo.wifis = wifis;
        track.location = locationInfo;

        track.product = new Product();
        track.product.name = "wayzing";
        track.product.version = "3.4.0";
        track.id = UUID.randomUUID().toString();
        track.timestamp = System.currentTimeMillis();

        return track;
    }


    /**
     * The location carries only the Wi-Fi scan, with no position; the place name sits on the
     * PoiTrack, not the Track.
     */
    public static PoiTrack generatePoiTrack(Context context, Vector<WifiNetwork> wifis, String Place) {
        PoiTrack poiTrack = new PoiTrack() ;
        Track track = new Track();
        track.asset = new Asset();
        track.asset.id = MyApp.getAppContext().deviceId;
        track.asset.tenant = "";

        track.asset.product = ApikeyUtil.getAppId(context);

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.wifis = wifis;

        track.location = locationInfo;

        track.product = new Product();
        track.product.name = "wayzing";
        track.product.version = "3.4.0";
        track.id = UUID.randomUUID().toString();
        track.timestamp = System.currentTimeMillis();

        poiTrack.trackPoint = track ;
        poiTrack.Place = Place ;

        return poiTrack;
    }

    /**
     * Builds a bare track holding only the Wi-Fi scan: no id, asset or product, timestamp 0, and a
     * null Place.
     */
    public static PoiTrack generateScanPoiTrack(Context context, Vector<WifiNetwork> wifis) {
        PoiTrack poiTrack = new PoiTrack() ;
        Track track = new Track();
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.wifis = wifis;
        track.location = locationInfo;
        poiTrack.trackPoint = track;
        return poiTrack;
    }


}
