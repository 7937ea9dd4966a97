/*
 * Holds a longitude, latitude and altitude triple, with a copy method, a validity test and JSON
 * output.
 */
package com.wz.ppt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LngLat implements MakeJSONObject, Serializable {
    public double longitude = 0.0d;
    public double latitude = 0.0d;
    public double altitude = 0.0d;

    public LngLat() {
    }

    /**
     * Altitude stays at 0.
     */
    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public LngLat clone() {
        // Builds a new instance and copies the three doubles instead of going through
        // Object.clone.
        LngLat lngLat = new LngLat();
        lngLat.longitude = this.longitude;
        lngLat.latitude = this.latitude;
        lngLat.altitude = this.altitude;
        return lngLat;
    }

    public boolean isValid() {
        // Valid only when both coordinates are non-zero, so any point with a 0 longitude or 0
        // latitude counts as unset; altitude is ignored.
        return longitude != 0.0d && latitude != 0.0d;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("longitude", longitude);
            jsonObject.putOpt("latitude", latitude);
            jsonObject.putOpt("altitude", altitude);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
