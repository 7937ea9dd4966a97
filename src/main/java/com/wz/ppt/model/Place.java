/*
 * Models a place with an optional category and parent, built either from a server JSONObject or
 * from plain values, and written back out as a JSONObject. The JSON constructor recurses into
 * "parent", but makeJSONObject writes no parent, so LocationResponse adds it by hand.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import com.tallano.location.toolkit.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place implements MakeJSONObject, ToJson, Serializable {
	/**
	 * place identification
	 */
	public String id;
	/**
	 *  place type
	 */
	public String type;
	/**
	 * place name
	 */
	public String name;
	/**
	 * place code
	 */
	public String code;
	/**
	 * category of the place
	 */
	public Category category;
	/**
	 * parent place of current place
	 */
	public Place parent;

	public Place() {

	}

	public Place(JSONObject jsonObj) {

		if (jsonObj != null) {

			this.type = jsonObj.optString("type");

			// Falls back to the "@type" key when "type" is missing or empty.
			if (TextUtils.isEmpty(this.type)) {
				this.type = jsonObj.optString("@type");
			}

			Category cateSingle = new Category(jsonObj.optJSONObject("category"));
			// A category whose id is 0 counts as absent: the first entry of "categories" is tried
			// next, and if that also has id 0 the category is left null.
			if (cateSingle.id == 0) {
				JSONArray caArray = jsonObj.optJSONArray("categories");
				if (caArray != null && caArray.length() > 0) {
					cateSingle = new Category((JSONObject) caArray.opt(0));
				}
			}

			if (cateSingle.id == 0) {
				cateSingle = null;
			}

			this.category = cateSingle;

			this.name = jsonObj.optString("name");
			this.code = jsonObj.optString("code");
			// optString gives "" for a missing key, so after this constructor id, name and code
			// are never null.
			this.id = jsonObj.optString("id");

			JSONObject tempParent = jsonObj.optJSONObject("parent");

			if (tempParent != null) {
				this.parent = new Place(tempParent);
			}
		}
	}

	public Place(String id, String name,
                 String type, int categoryId, String categoryName) {
		this.id = id;
		this.category = new Category();
		this.category.id = categoryId;
		this.category.name = categoryName;
		this.type = type;
		this.name = name;

	}

	@Override
	public String toJsonString() {
		return makeJSONObject().toString();
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.putOpt("id", id);
			jsonObj.putOpt("type", type);
			jsonObj.putOpt("name", name);
			jsonObj.putOpt("category", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(category));
			jsonObj.putOpt("code", code);

		} catch (JSONException e) {
		}

		return jsonObj;
	}
}
