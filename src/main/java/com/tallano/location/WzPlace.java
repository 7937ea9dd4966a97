/*
 * Holds a place's id, name, category, type and optional distance. It is built either from explicit
 * values or from a JSONObject, and makeJSONObject writes it back to JSON with the same keys. A
 * missing distance is kept as null and reported as 0 by getDistance.
 */
package com.tallano.location;

import com.tallano.location.toolkit.model.Distance;
import com.wz.ppt.model.MakeJSONObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地点信息类
 */
public final class WzPlace implements MakeJSONObject , Serializable
{
    /*------Private Member-------*/

    private String                     id            = "";
    private String                     name          = "";
    private int                        categoryId    = 0;
    private String                     categoryName  = "";
    private String                     type          = "";
    private Distance                   distance;

    /*------Constructor-------*/
    public WzPlace() {
    }

    public WzPlace(String id, String name, int categoryId, String categoryName, String type)
    {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.type = type;
    }

    /**
     * A null json leaves the field defaults in place; for a present object, optString gives an
     * empty string for any absent key and categoryId falls back to 0.
     */
    public WzPlace(JSONObject json)
    {
        if (null != json) {
            try {
                this.id = json.optString("id");
                this.name = json.optString("name");
                this.categoryName = json.optString("categoryName");
                this.type = json.optString("type");
                this.categoryId = json.optInt("categoryId", 0);
                JSONObject disJsonObj = json.optJSONObject("distance");
                // A Distance is created only when a nested "distance" object exists, and only its
                // "line" value is copied, defaulting to 0.
                if (disJsonObj != null) {
                    this.distance = new Distance();
                    this.distance.line = disJsonObj.optDouble("line", 0);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /*------Public Method-------*/

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getType() {
        return type;
    }

    public double getDistance()
    {
        return distance != null ? distance.line.doubleValue() : 0;
    }

    @Override
    public JSONObject makeJSONObject()
    {
        JSONObject json = new JSONObject();

        try {
            json.putOpt("id", id);
            json.putOpt("type", type);
            json.putOpt("name", name);
            json.putOpt("categoryId", categoryId);
            json.putOpt("categoryName", categoryName);
            // putOpt skips a null value, so a place without distance produces JSON with no
            // "distance" key, which the JSON constructor reads back as a null distance.
            json.putOpt("distance", distance == null ? null : new JSONObject().put("line", distance.line));
        } catch (JSONException ignored){}

        return json;
    }
}
