package com.wz.ppt.model;

import org.json.JSONObject;

/**
 * Implemented by models that serialize themselves into an org.json JSONObject.
 */
public interface MakeJSONObject {

    /**
     *make a JSONObject
     * @return a JSONObject
     */
    JSONObject makeJSONObject();
}
