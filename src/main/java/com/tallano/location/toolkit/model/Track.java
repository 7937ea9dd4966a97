/*
 * Outgoing track record that nests asset, product, location, events and sensor data into one JSON
 * object through the JsonUtil converters; toJsonString just turns that object into a string.
 */
package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.utils.JsonUtil;
import com.wz.ppt.model.Asset;
import com.wz.ppt.model.LocationInfo;
import com.wz.ppt.model.MakeJSONObject;
import com.wz.ppt.model.SensorData;
import com.wz.ppt.model.ToJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Track implements MakeJSONObject, ToJson {
    public Asset asset;
    public String id;
    public long timestamp = 0;
    public Product product;
    public LocationInfo location;
    public List<Event> event;
    public List<SensorData> sensorDatas;

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("asset", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(asset));
            obj.putOpt("id", id);
            // The timestamp field is not read here: the key always carries the time of
            // serialisation, so two calls give different values.
            obj.putOpt("timestamp",System.currentTimeMillis());
            obj.putOpt("product", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(product));
            obj.putOpt("location", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(location));
            // The list field event is written under the plural key events, and when a converter
            // yields null, putOpt omits the key.
            obj.putOpt("events", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(event));
            obj.putOpt("sensorDatas", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(sensorDatas));

        } catch (JSONException e) {
        }
        return obj;
    }
}
