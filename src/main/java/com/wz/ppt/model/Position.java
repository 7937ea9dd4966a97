/*
 * Holds one location fix and converts it to and from the server's JSONObject form. The JSON
 * constructor fills fields only when a point with both longitude and latitude is present;
 * otherwise every field keeps its default. makeJSONObject writes the same keys back.
 */
package com.wz.ppt.model;

import com.tallano.location.toolkit.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Position Result
 */
public class Position implements MakeJSONObject, Serializable {
	/**产出结果位置的时间 */
	public long timestamp = 0;
	/** 定位结果的来源 */
	public String source = "";
	public LngLat point = null;
	public double confidence = 0;
	public double accuracy = 0;
	public double verticalAccuracy = 0;
	public double velocity = -1;
	public double velocityAccuracy = 0;
	public double heading = -1;
	public double headingAccuracy = 0;
	public String spatialReference;

	public Position() {
	}

	// java 根据json返回结构填充类
	public Position(JSONObject jsonObj) {
		// Coordinates go through String.valueOf then Double.valueOf, so numbers and numeric
		// strings both work: {"longitude":"120.1","latitude":30.2} gives 120.1 and 30.2, and a
		// missing altitude gives 0.0.
		Object pointJsonObj = jsonObj.opt("point");
		if (pointJsonObj != null) {
			Object longitudeObj = ((JSONObject) pointJsonObj)
					.opt("longitude");
			Object latitudeObj = ((JSONObject) pointJsonObj).opt("latitude");
			Object altitudeObj = ((JSONObject) pointJsonObj).opt("altitude");

			if (longitudeObj != null && latitudeObj != null) {
				try {
					this.point = new LngLat();
					// A coordinate that fails to parse is swallowed here, so the remaining fields
					// are still read.
					try {
						point.longitude = Double.valueOf(String
								.valueOf(longitudeObj));
						point.latitude = Double.valueOf(String.valueOf(latitudeObj));
					} catch (Exception e) {
					}

					if (altitudeObj != null) {
						// An unparsable altitude throws past the inner catches to the outer one,
						// so timestamp and every field below keep their defaults.
						double altitude = Double.valueOf(String
								.valueOf(altitudeObj));
						this.point.altitude = altitude;
					} else {
						this.point.altitude = 0.0;
					}
					this.timestamp = jsonObj.optLong("timestamp");
					try {
						this.source = jsonObj.optString("source");
					} catch (Exception e) {
					}
					this.spatialReference = jsonObj.optString("spatialReference");
					// optDouble without a fallback yields NaN for a missing key, while velocity
					// and heading fall back to -1.
					this.confidence = jsonObj.optDouble("confidence");
					try {
						this.accuracy = jsonObj.optDouble("accuracy");
					} catch (Exception e) {
					}
					try {
						this.verticalAccuracy = jsonObj
								.optDouble("verticalAccuracy");
					} catch (Exception e) {
					}
					velocity = jsonObj.optDouble("velocity", -1);
					try {
						velocityAccuracy = jsonObj.optDouble("velocityAccuracy");
					} catch (Exception e) {
					}
					heading = jsonObj.optDouble("heading", -1);
					headingAccuracy = jsonObj.optDouble("headingAccuracy");
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Writes the keys the JSON constructor reads. NaN or infinite numbers are left out, so they read
	 * back as NaN (or -1 for velocity and heading).
	 */
	@Override
	public JSONObject makeJSONObject() {
		// The point and string keys share one try, so a failure there drops the rest of that
		// group; each number is put separately through putNumber.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.putOpt("point", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(point));
			jsonObj.putOpt("timestamp", timestamp);
			jsonObj.putOpt("source", source);
			jsonObj.putOpt("spatialReference", spatialReference);
		} catch (JSONException e) {
		}
		putNumber(jsonObj, "confidence", confidence);
		putNumber(jsonObj, "accuracy", accuracy);
		putNumber(jsonObj, "verticalAccuracy", verticalAccuracy);
		putNumber(jsonObj, "velocity", velocity);
		putNumber(jsonObj, "velocityAccuracy", velocityAccuracy);
		putNumber(jsonObj, "heading", heading);
		putNumber(jsonObj, "headingAccuracy", headingAccuracy);
		return jsonObj;
	}

	private static void putNumber(JSONObject jsonObj, String key, double value) {
		// JSONObject rejects NaN and infinite doubles with a JSONException, so such keys are
		// skipped here instead.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return;
		}
		try {
			jsonObj.put(key, value);
		} catch (JSONException e) {
		}
	}
}
