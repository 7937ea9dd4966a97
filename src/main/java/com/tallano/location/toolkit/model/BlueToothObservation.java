/*
 * Bluetooth scan record that adds a MAC address and a device name to the base timestamp and signal
 * strength. Records are identified by MAC and can be written to JSON.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import com.wz.ppt.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueToothObservation extends Observation implements MakeJSONObject {
    public String macAddress                     = "";
    public String name                           = "";
    //暂时不用
    public String clazz                          = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlueToothObservation)) {
            return false;
        }
        // Equality needs a non-empty MAC that matches the other record's, so two records with
        // empty MACs never compare equal.
        return !TextUtils.isEmpty(macAddress) && macAddress.equals(((BlueToothObservation) obj).macAddress);
    }

    @Override
    public int hashCode() {
        return macAddress.hashCode();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // putOpt skips null values, and clazz is never written; a JSONException leaves the
            // object partly filled.
            obj.putOpt("macAddress", macAddress);
            obj.putOpt("name", name);
            obj.putOpt("signalStrength", signalStrength);
            obj.putOpt("timeStamp", timeStamp);
        } catch (JSONException e) {
        }
        return obj;
    }
}
