/*
 * Gathers product, location, sensor samples and Bluetooth observations into one request object and
 * serializes it, converting the nested parts and lists with JsonUtil helpers.
 */
package com.wz.ppt.model;

import com.tallano.location.toolkit.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request param of Track
 */
public class Track implements ToJson, MakeJSONObject {
    /**
     * product infomation， see{@link Product}
     */
    public Product product;

    /**
     * location infomation，see{@link LocationInfo}
     */
    public LocationInfo location;

    /**
     * sensor infomation，see{@link SensorData}
     */
    public List<SensorData> sensorDatas;

    /**
     * observer infomation，see{@link Observation}
     */
    public List<BlueToothObservation> blueToothObservations;

    /**
     * asset id
     */
    public String asset = "";

    /**
     * senser infomation upload time
     */
    public long timestamp = 0;

    /**
     * trackinfo Identification
     */
    public String id;

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObj = new JSONObject();
        // One JSONException here stops the remaining puts, and the partly filled object is still
        // returned.
        try {
            jsonObj.putOpt("asset", asset);
            jsonObj.putOpt("id", id);
            // The timestamp field is not used: each call stamps the current clock time, so two
            // serializations of the same Track differ.
            jsonObj.putOpt("timestamp", System.currentTimeMillis());

            // put classes
            jsonObj.putOpt("product", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(product));
            // When a helper returns null for a missing part, putOpt leaves that key out rather
            // than writing a JSON null.
            jsonObj.putOpt("location", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(location));
            jsonObj.putOpt("sensorDatas", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(sensorDatas));
            jsonObj.putOpt("blueToothObservations", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(blueToothObservations));
        } catch (JSONException e) {
        }
        return jsonObj;
    }
}
