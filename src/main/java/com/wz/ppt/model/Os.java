/*
 * Holds device OS type, version and tamperedCredit, and writes them into a JSONObject under the
 * same key names.
 */
package com.wz.ppt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User's device OS information
 *
 */
public class Os implements MakeJSONObject {
	/**
	 * os type
	 */
	public String type = "";
	/**
	 * os version
	 */
	public String version = "";
	public int tamperedCredit = 0;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.putOpt("type", type);
			jsonObj.putOpt("version", version);
			// The int always goes in; type and version are left out only if set to null, since
			// putOpt skips null values.
			jsonObj.putOpt("tamperedCredit", tamperedCredit);
		} catch (JSONException e) {
		}
		return jsonObj;
	}
}
