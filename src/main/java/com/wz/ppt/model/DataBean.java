/*
 * Pairs a timestamp with a location data string and a sensor data string, plus a count, and writes
 * the timestamp and the two strings as JSON.
 */
package com.wz.ppt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBean implements MakeJSONObject {
    public long timeStamp = 0L;
    public String locationData = "";
    public String sensorData = "";
    public int count;

    public DataBean() {
    }

    /**
     * Leaves sensorData as an empty string and count at 0.
     */
    public DataBean(long timeStamp, String locationData) {
        this.timeStamp = timeStamp;
        this.locationData = locationData;
    }

    public DataBean(long timeStamp, String locationData, String sensorData, int count) {
        this.timeStamp = timeStamp;
        this.locationData = locationData;
        this.sensorData = sensorData;
        this.count = count;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // count is not written; only the timestamp and the two data strings appear in the
            // JSON.
            jsonObject.putOpt("timeStamp", timeStamp);
            jsonObject.putOpt("locationData", locationData);
            jsonObject.putOpt("sensorData", sensorData);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
