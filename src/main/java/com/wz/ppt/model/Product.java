/*
 * Splits a "name/version" string into two trimmed parts and writes them as a JSONObject.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ppt product information
 */
public class Product implements MakeJSONObject {
	public Product() {
	}

	/**
	 * @param product text in the form "name/version"
	 */
	public Product(String product) {

		if (!TextUtils.isEmpty(product)) {
			String[] pro = product.split("/");
			// Only exactly two parts are accepted: " App / 2.1 " gives name "App" and version
			// "2.1", while "a/b/c" or "a" leaves both null and the JSON empty.
			if (pro.length == 2) {
				this.name = pro[0].trim();

				this.version = pro[1].trim();
			}
		}
	}

	/**
	 * product name
	 */
	public String name;

	/**
	 * product version
	 */
	public String version;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("name", name);
			json.putOpt("version", version);
		} catch (JSONException ignored) {

		}

		return json;
	}
}
