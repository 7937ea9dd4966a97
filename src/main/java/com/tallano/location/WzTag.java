package com.tallano.location;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A tag the server attached to a location.
 */
public class WzTag implements Serializable {
    private String id;
    private String name;

    public WzTag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads "id" and "name"; a missing key gives "".
     */
    public WzTag(JSONObject json) {
        if (json != null) {
            id = json.optString("id");
            name = json.optString("name");
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
