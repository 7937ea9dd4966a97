/*
 * Represents one typed entry of an address context list, built either from a type and name or from
 * JSON, and written back with the same keys.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressContext implements MakeJSONObject {
    public String id;
    public String type;
    public String name;
    public Category category;
    public String code;

    public AddressContext(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public AddressContext(JSONObject object) {
        if (object != null) {
            type = object.optString("type");
            if (TextUtils.isEmpty(type)) {
                type = object.optString("@type");
            }
            // The category comes from "category", otherwise from the first element of
            // "categories"; if both give an id of 0, the field becomes null instead of an empty
            // Category.
            category = new Category(object.optJSONObject("category"));
            if (category.id == 0) {
                JSONArray array = object.optJSONArray("categories");
                if (array != null && array.length() > 0) {
                    category = new Category((JSONObject) array.opt(0));
                }
            }
            if (category.id == 0) {
                category = null;
            }
            name = object.optString("name");
            code = object.optString("code");
            id = object.optString("id");
        }
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("name", name);
            // Null fields, including a missing category or code, are left out of the output by
            // putOpt.
            jsonObject.putOpt("category", category == null ? null : category.makeJSONObject());
            jsonObject.putOpt("code", code);
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }
}
