/*
 * Holds the device's connection IP; isEmpty is true for a null or empty ip, and a null ip leaves
 * the JSON without an ip key.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Connection implements MakeJSONObject {
    public String ip;

    public boolean isEmpty() {
        return TextUtils.isEmpty(ip);
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ip", ip);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }

}
