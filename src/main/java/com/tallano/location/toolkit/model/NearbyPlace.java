/*
 * Serialisable nearby-place record, filled by TrackResponse, that holds a name, a type, categories
 * and a distance.
 */
package com.tallano.location.toolkit.model;

import com.wz.ppt.model.Category;
import com.wz.ppt.model.MakeJSONObject;
import com.wz.ppt.model.ToJson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlace implements MakeJSONObject, ToJson,Serializable {
    /**
     * 邻近点名称
     */
    public String name;
    /**
     * 邻近点类型
     */
    public String type;
    /**
     * 邻近点所属类型列表
     */
    public List<Category> categories;
    /**
     * 邻近点离定位点的距离信息
     */
    public Distance distance;



    @Override
    public String toJsonString() {
        // Builds a fresh JSON object on each call, so later field changes show up in the output.
        return makeJSONObject().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("type", type);
            // Only the first category is flattened into categoryName and categoryId, and only when
            // it is non-null; distance is never written.
            if (categories != null && categories.size() > 0 && categories.get(0) != null) {
                obj.putOpt("categoryName", categories.get(0).name);
                obj.putOpt("categoryId", categories.get(0).id);
            }
        } catch (JSONException e) {
        }
        return obj;
    }
}
