/*
 * Represents one satellite fix: the point, its accuracy, speed, heading and mock flag, with a copy
 * method and JSON output. velocity and heading start at -1 and accuracy at 0. LocationInfo fills
 * these from an Android Location.
 */
package com.wz.ppt.model;

import com.tallano.location.toolkit.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Gnss implements Cloneable, MakeJSONObject {

    public boolean valid = true;
    public LngLat lngLat = new LngLat();
    public long timestamp;
    public float accuracy = 0.0f;
    public float velocity = -1.0f;
    public int heading = -1;
    public boolean mock = false;
    public float verticalAccuracy = 0.0f;

    /**
     * 判断精度是否合理
     */
    private static boolean isAccuracyValid(float accuracy) {
        // Any accuracy above 0 passes; there is no upper bound.
        if (accuracy <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Upper bounds for the velocity and heading checks below, used as inclusive limits.
     */
    private static final int SPEED_MAX = 1000;
    private static final int BEARING_MAX = 360;

    /**
     * 判断垂直精度是否合理
     */
    private static boolean isVerticalAccuracyValid(float vAcc) {
        if (vAcc <= 0) {
            return false;
        }
        return true;
    }

    private static boolean isVelocityValid(float velocity) {
        // Accepts only velocity in (0, 1000], so a stationary 0 or the default -1 fails.
        if (velocity <= 0 || velocity > SPEED_MAX) {
            return false;
        }
        return true;
    }

    /**
     * 判断方向角是否合理
     */
    private static boolean isHeadingValid(int heading) {
        // Accepts only heading in (0, 360], so exactly 0 fails while 360 passes.
        if (heading <= 0 || heading > BEARING_MAX) {
            return false;
        }
        return true;
    }

    @Override
    public Gnss clone() {
        Gnss gnss = new Gnss();
        gnss.valid = this.valid;
        // The point is copied so the clone and the original do not share a LngLat; a null lngLat
        // would throw here.
        gnss.lngLat = this.lngLat.clone();
        gnss.timestamp = this.timestamp;
        gnss.accuracy = this.accuracy;
        gnss.velocity = this.velocity;
        gnss.heading = this.heading;
        gnss.mock = this.mock;
        gnss.verticalAccuracy = this.verticalAccuracy;
        return gnss;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every field is written because the primitives are never null; the coordinates go
            // under the key point.
            jsonObject.putOpt("timestamp", timestamp);
            jsonObject.putOpt("valid", valid);
            jsonObject.putOpt("point", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(lngLat));
            jsonObject.putOpt("mock", mock);
            jsonObject.putOpt("velocity", velocity);
            jsonObject.putOpt("accuracy", accuracy);
            jsonObject.putOpt("heading", heading);
            jsonObject.putOpt("verticalAccuracy", verticalAccuracy);
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }
}
