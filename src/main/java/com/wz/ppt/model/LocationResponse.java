package com.wz.ppt.model;

import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.utils.JsonUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:POJO for Location Response
 */
public class LocationResponse implements MakeJSONObject, Serializable {

    /**
     * Carrying the response information when the user calls to get the location
     * API
     */
    public Position position;

    /**Carrying the response address information when the user calls to get the location API*/
    public Address address;


    /**Carrying the response information of location scenario recognizition*/
    public Place main;
    /**
     * Companion to main from scenario recognition. Like every field here it stays null until
     * assigned.
     */
    public Place sub;

    /** The place the location lies in, outside scenario recognition */
    public Place place;

    /** Time of the location result */
    public long timestamp;

    /** Carrying the nearby place information*/
    public List<NearbyPlace> nearbyPlaces;

    /**
     * Written in the form the server answers with, so TrackResponse reads it back. The scenes go
     * out as one "place": sub with main as its parent, or main alone.
     */
    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("address", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(address));
            jsonObject.putOpt("timestamp", timestamp);
            jsonObject.putOpt("position", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(position));
            if (place != null) {
                jsonObject.putOpt("place", place.makeJSONObject());
            } else if (sub != null) {
                JSONObject subObject = sub.makeJSONObject();
                subObject.putOpt("parent", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(main));
                jsonObject.putOpt("place", subObject);
            } else {
                jsonObject.putOpt("place", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(main));
            }
            jsonObject.putOpt("nearbyPlaces", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(nearbyPlaces));
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }
}
