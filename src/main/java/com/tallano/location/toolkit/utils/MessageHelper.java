package com.tallano.location.toolkit.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.task.HttpPostTask;
import com.wz.ppt.model.LocalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the controllers' results to the service's handler, which relays them to the client:
 * what 4 location, 5 error, 17 geofence events, 18 A-server location, 19 A-server error. It also
 * keeps the last location delivered, so an idle round can send it again.
 */
public class MessageHelper {

    private static final MessageHelper HELPER = new MessageHelper();

    private volatile Handler handler;
    private volatile TrackResponse lastLocation;

    private MessageHelper() {
    }

    public static MessageHelper getInstance() {
        return HELPER;
    }

    public void initMessageHandler(Handler handler) {
        this.handler = handler;
    }

    public void destroy() {
        handler = null;
        lastLocation = null;
    }

    public void sendLocationToClient(TrackResponse trackResponse) {
        lastLocation = trackResponse;
        sendTrackResponse(4, trackResponse);
    }

    public void sendALocationToClient(TrackResponse trackResponse) {
        sendTrackResponse(18, trackResponse);
    }

    public void sendErrorToClient(int code) {
        sendError(5, code);
    }

    public void sendAErrorToClient(int code) {
        sendError(19, code);
    }

    /**
     * A null list goes out as an empty one.
     */
    public void sendGeoFenceEvent(List<GeoFenceEvent> events) {
        ArrayList<String> encoded = new ArrayList<>();
        if (events != null) {
            for (GeoFenceEvent event : events) {
                String base64 = event.toBase64();
                if (base64 != null) {
                    encoded.add(base64);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST", encoded);
        send(17, bundle);
    }

    public TrackResponse getLastLocation() {
        return lastLocation;
    }

    public boolean isCacheExisted() {
        return lastLocation != null;
    }

    /**
     * Sends the last location again, if there is one.
     */
    public void sendLastLocation() {
        TrackResponse last = lastLocation;
        if (last != null) {
            sendTrackResponse(4, last);
        }
    }

    /**
     * Posts the last location's JSON to the report URL, with the app key, off the caller's thread.
     */
    public void sendLocationToServer(LocalInfo info, String url) {
        TrackResponse last = lastLocation;
        if (last == null || info == null) {
            return;
        }
        String reportUrl = url + (url.contains("?") ? "&" : "?") + "access_key=" + info.apiKey;
        new HttpPostTask(10 * 1000, info.userAgent, "POST", reportUrl, last.toJsonString(), true, null).executeWithThreadPool();
    }

    private void sendTrackResponse(int what, TrackResponse trackResponse) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("BUNDLE_TRACK_BYTE_ARRAY", SerializableUtils.toSerializable(trackResponse));
        send(what, bundle);
    }

    private void sendError(int what, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_ERROR", code);
        send(what, bundle);
    }

    private void send(int what, Bundle bundle) {
        Handler current = handler;
        if (current == null) {
            return;
        }
        Message message = current.obtainMessage(what, bundle);
        current.sendMessage(message);
    }
}
