/*
 * Holds one event and turns it into a JSON object through makeJSONObject; being Serializable, it
 * can also travel by Java serialization.
 */
package com.tallano.location.toolkit.model;

import com.wz.ppt.model.MakeJSONObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event in a track or a track response; its keys are the ones TrackResponse reads.
 */
public class Event implements MakeJSONObject, Serializable {
    public String id;
    public String name;
    public String type;
    public long timestamp;
    public long startTime;
    public long endTime;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        // putOpt leaves out a key whose value is null, so an unset id, name or type is simply
        // missing, while the three long fields are always written, as 0 when unset.
        try {
            obj.putOpt("id", id);
            obj.putOpt("name", name);
            obj.putOpt("type", type);
            obj.putOpt("timestamp", timestamp);
            obj.putOpt("startTime", startTime);
            obj.putOpt("endTime", endTime);
        } catch (JSONException e) {
        }
        return obj;
    }
}
