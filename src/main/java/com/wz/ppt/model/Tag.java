/*
 * Pairs an id with a name and writes both to a JSONObject, which toJsonString renders as text.
 */
package com.wz.ppt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag implements ToJson, MakeJSONObject, Serializable {

	public String id;

	public String name;

	public Tag(String id,String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toJsonString() {
		return makeJSONObject().toString();
	}

	@Override
	public JSONObject makeJSONObject() {
		// A null id or name is left out, since putOpt skips null values.
		JSONObject jsonObj = new JSONObject();

		try {

			// put member fields
			jsonObj.putOpt("id", id);
			jsonObj.putOpt("name", name);

		} catch (JSONException e) {
		}

		return jsonObj;
	}
}
