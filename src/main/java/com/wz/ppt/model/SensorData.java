package com.wz.ppt.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  POJO for device sensor information
 * request parameters of member  : TRACK/sensorDatas
 *
 */
public class SensorData implements Cloneable, ToJson, MakeJSONObject {
	/**
	 * sensor info Type name
	 */
	public String name;
	/**
	 * sensor info sample frequency.
	 */
	public int frequency;
	/**
	 * sensor info sample precision.
	 */
	public int precision;
	/**
	 * sensor info sample start time.
	 */
	public long startTime;
	/**
	 * sensor info sample end time.
	 */
	public long endTime;
	/**
	 * sensor info sample value list.
	 */
	public List<Integer> values;

	/**
	 * return a copy of this sensor data
	 */
	@Override
	public SensorData clone() {
		SensorData sensorData = new SensorData();
		sensorData.name = this.name;
		sensorData.frequency = this.frequency;
		sensorData.precision = this.precision;
		sensorData.startTime = this.startTime;
		sensorData.endTime = this.endTime;
		// A new list is built so the clone's values can change without touching the source. A null
		// values list throws NullPointerException.
		sensorData.values = new ArrayList<>();
		sensorData.values.addAll(this.values);
		return sensorData;
	}

	@Override
	public String toJsonString() {
		return makeJSONObject().toString();
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject obj = new JSONObject();

		try {
			obj.putOpt("name", name);
			// The int and long fields are always written, even when zero.
			obj.putOpt("frequency", frequency);
			obj.putOpt("precision", precision);
			obj.putOpt("startTime", startTime);
			obj.putOpt("endTime", endTime);
			// values is always present, as an empty array when the list is null or empty.
			JSONArray array = new JSONArray();
			if (values != null && values.size() > 0) {
				for (Integer val : values) {
					array.put(val);
				}
			}
			obj.putOpt("values", array);

		} catch (JSONException e) {
		}

		return obj;
	}
}
