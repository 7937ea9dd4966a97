package com.wz.ppt.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: POJO for nearbyPlace
 */
public class NearbyPlace implements MakeJSONObject, ToJson {

    /**
     * nearby place type
     */
    public String type;

    /**
     * distance to current location
     */
    public double distance = 0.0;

    /**
     * name of current nearby place
     */
    public String name;

    /**
     * information of category from nearby place
     */
    public List<Category> categories;


    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObj = new JSONObject();

        // putOpt skips null values, so a null name or type leaves its key out.
        try {

            // put member fields
            jsonObj.putOpt("name", name);
            jsonObj.putOpt("type", type);

            // Only the first category is written, flattened into categoryName and categoryId. A
            // null, empty or null-first list omits both keys.
            if (categories != null && categories.size()>0 && categories.get(0) != null) {
                jsonObj.putOpt("categoryName", categories.get(0).name);
                jsonObj.putOpt("categoryId", categories.get(0).id);
            }
        } catch (JSONException e) {
        }


        return jsonObj;
    }
}
