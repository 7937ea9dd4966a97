/*
 * Records a Bluetooth device sighting, identified by MAC address for equality and hashing, and
 * serialized with its MAC and name.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueToothObservation extends Observation implements MakeJSONObject {

    public String macAddress = "";
    public String name = "";
    public String clazz = "";

    @Override
    public boolean equals(Object obj) {
        // Equal only when both MAC addresses match and are non-empty, so an observation with an
        // empty MAC compares unequal to every object.
        return obj instanceof BlueToothObservation && !TextUtils.isEmpty(macAddress) && macAddress.equals(((BlueToothObservation) obj).macAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the MAC alone, in line with equals; a null macAddress makes this throw
        // NullPointerException.
        return macAddress.hashCode();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("macAddress", macAddress);
            jsonObject.putOpt("name", name);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
