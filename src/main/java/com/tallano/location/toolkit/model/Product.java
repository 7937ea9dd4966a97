/*
 * Product name and version, parsed from a slash-separated string and written to JSON.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import com.wz.ppt.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements MakeJSONObject {
    public String name;
    public String version;

    public Product() {

    }

    public Product(String nameAndVersion) {
        if (!TextUtils.isEmpty(nameAndVersion)) {
            // Needs exactly one slash: "Maps / 2.1" gives "Maps" and "2.1". Both "a/b/c" and "a/"
            // leave both fields null, because split drops the trailing empty part of "a/".
            String[] nameAndVersionArray = nameAndVersion.split("/");
            if (nameAndVersionArray.length == 2) {
                name = nameAndVersionArray[0].trim();
                version = nameAndVersionArray[1].trim();
            }
        }
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("version", version);
        } catch (JSONException e) {
        }
        return obj;
    }
}
