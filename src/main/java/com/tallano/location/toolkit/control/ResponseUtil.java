package com.tallano.location.toolkit.control;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.CacheUtil;

import org.json.JSONObject;

/**
 * Reads the location server's answers.
 */
class ResponseUtil {

    /**
     * Null when the text is not a JSON object.
     */
    static TrackResponse parseResponse(String json, Track track) {
        try {
            return new TrackResponse(new JSONObject(json), track == null ? null : track.id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * As parseResponse(json, track); when the option asks for a location id and the server gave
     * none, the track's id is used.
     */
    static TrackResponse parseResponse(String json, LocationOption option, Track track) {
        TrackResponse response = parseResponse(json, track);
        if (response != null && TextUtils.isEmpty(response.id) && option != null && option.isNeedLocationid && track != null) {
            response.id = track.id;
        }
        return response;
    }

    /**
     * Keeps a fast (cell-only) answer that has a point, for CacheUtil.getLastFastWzlocation.
     */
    static void handleFastResponse(String body, LocationOption option, Track track, Context context) {
        TrackResponse response = parseResponse(body, option, track);
        if (response == null || response.location == null || response.location.position == null
                || response.location.position.point == null) {
            return;
        }
        CacheUtil.cacheLastFastWzlocation(response.toJsonString(), context);
    }
}
