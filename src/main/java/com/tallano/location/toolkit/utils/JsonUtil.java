package com.tallano.location.toolkit.utils;

import com.wz.ppt.model.DataBean;
import com.wz.ppt.model.MakeJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns models into org.json values. Null or empty input gives null, which putOpt then leaves out.
 */
public class JsonUtil {

    public static JSONObject getJSONObjectFromMakeJSONObjectOrNull(MakeJSONObject object) {
        if (object == null) {
            return null;
        }
        return object.makeJSONObject();
    }

    /**
     * Elements that are null, or give no JSON, are skipped.
     */
    public static JSONArray getJSONArrayFromMakeJSONObjectOrNull(List<? extends MakeJSONObject> objects) {
        if (objects == null || objects.size() == 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (MakeJSONObject object : objects) {
            JSONObject jsonObject = getJSONObjectFromMakeJSONObjectOrNull(object);
            if (jsonObject != null) {
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * Appends the strings separated by commas, as a field mask lists them.
     */
    public static void getJsonFromStringList(List<String> strings, StringBuilder sb) {
        if (strings == null) {
            return;
        }
        for (int i = 0; i < strings.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(strings.get(i));
        }
    }

    /**
     * Packs cached tracks (each bean's locationData is one track's JSON) into {"tracks":[...]}.
     * Beans whose data is not JSON are skipped; "" when none is left.
     */
    public static String track2tracks(List<DataBean> beans) {
        if (beans == null || beans.size() == 0) {
            return "";
        }
        JSONArray tracks = new JSONArray();
        for (DataBean bean : beans) {
            try {
                tracks.put(new JSONObject(bean.locationData));
            } catch (Exception e) {
            }
        }
        if (tracks.length() == 0) {
            return "";
        }
        JSONObject result = new JSONObject();
        try {
            result.put("tracks", tracks);
        } catch (JSONException e) {
            return "";
        }
        return result.toString();
    }
}
