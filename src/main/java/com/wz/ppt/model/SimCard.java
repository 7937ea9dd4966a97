/*
 * Holds SIM identity and carrier data, with a check for whether any identifying number is present,
 * and writes all four fields to a JSONObject.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SimCard infomation
 */

public class SimCard implements MakeJSONObject {

    public String imsi = "";

    public String phoneNumber = "";

    /**
     * 该sim卡是否有效
     */
    public boolean valid = true;

    public String carrierName = "";

    public boolean isEmpty() {
        // True only when both imsi and phoneNumber are null or empty; valid and carrierName are
        // ignored.
        return TextUtils.isEmpty(imsi) && TextUtils.isEmpty(phoneNumber);
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.putOpt("imsi", imsi);
            jsonObj.putOpt("phoneNumber", phoneNumber);
            jsonObj.putOpt("valid", valid);
    		jsonObj.putOpt("carrierName", carrierName);

        } catch (JSONException e) {
        }
        return jsonObj;
    }
}
