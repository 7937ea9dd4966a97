/*
 * Holds a category id and name, read from a JSONObject where a missing id reads as 0, and written
 * either as a hand-built JSON string or as a JSONObject.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements MakeJson, ToJson, MakeJSONObject, Serializable {

    public int id = 0;
    public String name;

    public Category() {
    }

    public Category(JSONObject object) {
        if (object != null) {
            id = object.optInt("id", 0);
            name = object.optString("name");
        }
    }

    @Override
    public StringBuilder makeJsonString(StringBuilder sb) {
        sb.append("{");
        if (id != 0) {
            sb.append("\"id\":").append(id);
        }
        if (!TextUtils.isEmpty(name)) {
            if (id != 0) {
                sb.append(",");
            }
            sb.append("\"name\":\"").append(name).append("\"");
        }
        sb.append("}");
        return sb;
    }

    @Override
    public String toJsonString() {
        return makeJsonString(new StringBuilder()).toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        // Unlike the string form, the id is always written here, even when it is 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("name", name);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
