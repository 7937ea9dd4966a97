/*
 * Builds an uploadable Track from the device id and a location snapshot, adding fixed product name
 * and version fields and a fresh id.
 */
package com.tallano.demo.ppt;

import com.wz.ppt.model.LocalInfo;
import com.wz.ppt.model.LocationInfo;
import com.wz.ppt.model.Product;
import com.wz.ppt.model.Track;

import java.util.UUID;

public class TrackManager {

    public static Track getLocationTrack(LocalInfo localInfo, LocationInfo locationInfo) {
        Track track = new Track();
        track.asset = localInfo.deviceId;
        track.location = locationInfo;
        track.product = new Product();
        track.product.name = "knowu";
        track.product.version = "c4cf55f24a62917714cc17cec5e55aa719881238";
        track.id = uuidGen();
        return track;
    }

    /**
     * A random version-4 UUID in 36-character hyphenated form, so each track gets its own id.
     */
    private static String uuidGen() {
        return UUID.randomUUID().toString();
    }
}
