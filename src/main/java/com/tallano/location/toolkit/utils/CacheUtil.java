package com.tallano.location.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.TrackResponse;

import org.json.JSONObject;

/**
 * The last location result, kept as its JSON in SharedPreferences so it outlives the process:
 * the last service result with its location id, and apart from it the last fast (cell-only)
 * result.
 */
public class CacheUtil {

    private static final String SP_KEY_LAST_TRACK_RESPONSE = "SP_KEY_LAST_TRACK_RESPONSE";
    private static final String SP_KEY_LAST_LOCATION_ID = "SP_KEY_LAST_LOCATION_ID";
    private static final String SP_KEY_LAST_FAST_TRACK_RESPONSE = "SP_KEY_LAST_FAST_TRACK_RESPONSE";
    private static final String FAST_PREFS_NAME = "com.tallano.location.appkey";

    public static void cacheLastWzlocation(String trackRespJson, String locationId, Context context, String prefsName) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_LAST_TRACK_RESPONSE, trackRespJson);
        editor.putString(SP_KEY_LAST_LOCATION_ID, locationId);
        editor.apply();
    }

    /**
     * Null when nothing is cached. A stored location id, when not empty, is the result's id.
     */
    public static TrackResponse getLastTrackResp(Context context, String prefsName) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        TrackResponse response = parse(sp.getString(SP_KEY_LAST_TRACK_RESPONSE, ""));
        String locationId = sp.getString(SP_KEY_LAST_LOCATION_ID, "");
        if (response != null && !TextUtils.isEmpty(locationId)) {
            response.id = locationId;
        }
        return response;
    }

    public static void cacheLastFastWzlocation(String trackRespJson, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FAST_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_LAST_FAST_TRACK_RESPONSE, trackRespJson);
        editor.apply();
    }

    /**
     * Null when no fast result is cached.
     */
    public static TrackResponse getLastFastWzlocation(Context context) {
        if (context == null) {
            return null;
        }
        return parse(context.getSharedPreferences(FAST_PREFS_NAME, Context.MODE_PRIVATE).getString(SP_KEY_LAST_FAST_TRACK_RESPONSE, ""));
    }

    private static TrackResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new TrackResponse(new JSONObject(json), null);
        } catch (Exception e) {
            return null;
        }
    }
}
