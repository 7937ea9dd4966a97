/*
 * Server reply for a track request. The JSON constructor walks the reply's location block
 * (address, timestamp, position, place, nearby places) and then its tags and events arrays,
 * filling the public fields. makeJSONObject writes id, source, tags, events and location back out.
 * How the place is stored depends on the serviceMode of the shared option from OptionHolder, which
 * is read at construction time. The id-only constructor leaves every other field null.
 */
package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.utils.JsonUtil;
import com.tallano.location.toolkit.utils.OptionHolder;
import com.wz.ppt.model.Address;
import com.wz.ppt.model.Category;
import com.wz.ppt.model.LocationResponse;
import com.wz.ppt.model.MakeJSONObject;
import com.wz.ppt.model.Place;
import com.wz.ppt.model.Position;
import com.wz.ppt.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于JavaBean创建的TrackInfo,用于存储解析TrackResponse返回json格式的数据
 */
public class TrackResponse implements MakeJSONObject, Serializable {

    public String id;
    public String source;

    //信息标签
    public List<Tag> tags = null;

    public List<Event> events = null;

    public LocationResponse location;

    /**
     * Only the id is set; source, tags, events and location stay null.
     */
    public TrackResponse(String id) {
        this.id = id;
    }


    /**
     * Parses a server reply. A null object leaves every field null except the id, which is then
     * extra. Lists stay null, not empty, when their array is missing or empty.
     */
    public TrackResponse(JSONObject jsonObject, String extra) {
        if (jsonObject == null) {
            id = extra;
            return;
        }
        // optString yields an empty string, not null, when the key is absent.
        id = jsonObject.optString("id");
        //解析位置对象
        JSONObject locationObject = jsonObject.optJSONObject("location");
        if (locationObject != null) {
            location = new LocationResponse();

            JSONObject addressObject = locationObject.optJSONObject("address");
            if (addressObject != null) {
                location.address = new Address(addressObject);
            }
            // optLong returns 0 when the timestamp is missing or not a number.
            location.timestamp = locationObject.optLong("timestamp");

            JSONObject positionObj = locationObject.optJSONObject("position");
            if (positionObj != null) {
                // source is filled only from position, so it stays null when position is absent.
                location.position = new Position(positionObj);

                // source取自position
                source = positionObj.optString("source");
            }

            JSONObject placeObject = locationObject.optJSONObject("place");


            if (placeObject != null) {
                // With serviceMode 1, a place with parent P ends up as main = P and sub = the
                // place, and location.place is left unset. In any other mode only location.place
                // is filled, and main and sub are not touched.
                Place place = new Place(placeObject);

                // 根据服务模式不同对返回地址进行填充
                if (OptionHolder.getInstance().getOption().serviceMode == 1) {
                    //分层地址服务模式下如果答案点有父点，则主点=父点，子点=返回的子点;否则主点=返回点,子点=空
                    if (place.parent != null) {
                        location.main = place.parent;
                        location.sub = place;
                    } else {
                        location.main = place;
                        location.sub = null;
                    }
                }else{
                    location.place=place;
                }

            }
            JSONArray nearbyPlacesArray = locationObject.optJSONArray("nearbyPlaces");
            if (nearbyPlacesArray != null && nearbyPlacesArray.length() > 0) {
                location.nearbyPlaces = new ArrayList<>();
                for (int i = 0; i < nearbyPlacesArray.length(); i++) {
                    try {
                        // The cast throws for a non-object entry; the catch around each entry
                        // drops just that place, and the loop continues.
                        JSONObject nearbyPlaceObject = (JSONObject) nearbyPlacesArray.opt(i);
                        if (nearbyPlaceObject != null) {
                            NearbyPlace nearbyPlace = new NearbyPlace();
                            nearbyPlace.name = nearbyPlaceObject.optString("name");
                            nearbyPlace.type = nearbyPlaceObject.optString("type");
                            JSONArray categories = nearbyPlaceObject.optJSONArray("categories");
                            if (categories != null && categories.length() > 0) {
                                nearbyPlace.categories = new ArrayList<>();
                                for (int j = 0; j < categories.length(); j++) {
                                    // A non-object category also throws here and is caught by the
                                    // per-place catch, so the whole nearby place is dropped, not
                                    // only that category.
                                    JSONObject categoryObject = (JSONObject) categories.opt(j);
                                    if (categoryObject != null) {
                                        Category category = new Category();
                                        // A missing id becomes 0 and a missing name becomes an
                                        // empty string.
                                        category.id = categoryObject.optInt("id", 0);
                                        category.name = categoryObject.optString("name");
                                        nearbyPlace.categories.add(category);
                                    }
                                }
                            }
                            JSONObject distanceObject = nearbyPlaceObject.optJSONObject("distance");
                            if (distanceObject != null) {
                                nearbyPlace.distance = new Distance();
                                // optDouble yields NaN when line is absent or not numeric.
                                nearbyPlace.distance.line = distanceObject.optDouble("line");
                            }
                            // Places are kept in array order; a reply whose entries all fail
                            // leaves an empty, non-null list.
                            location.nearbyPlaces.add(nearbyPlace);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        //解析标签数组
        JSONArray tagsArray = jsonObject.optJSONArray("tags");
        if (tagsArray != null && tagsArray.length() > 0) {
            tags = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); i++) {
                // Unlike the nearby-place loop, there is no catch here, so a non-object tag entry
                // throws a ClassCastException out of the constructor.
                JSONObject tagObj = (JSONObject) tagsArray.opt(i);
                if (tagObj != null) {
                    // Each tag keeps its id and name, which are empty strings when absent.
                    Tag tag = new Tag(tagObj.optString("id"), tagObj.optString("name"));
                    tags.add(tag);
                }
            }
        }

        //解析事件数组
        JSONArray eventsArray = jsonObject.optJSONArray("events");
        if (eventsArray != null && eventsArray.length() > 0) {
            events = new ArrayList<>();
            for (int i = 0; i < eventsArray.length(); i++) {
                // Same uncaught cast as in the tag loop: a non-object event ends construction with
                // an exception.
                JSONObject eventObject = (JSONObject) eventsArray.opt(i);
                if (eventObject != null) {
                    Event event = new Event();
                    event.id = eventObject.optString("id");
                    event.name = eventObject.optString("name");
                    event.type = eventObject.optString("type");
                    // A missing timestamp, startTime or endTime each reads as 0.
                    event.timestamp = eventObject.optLong("timestamp");
                    event.startTime = eventObject.optLong("startTime");
                    event.endTime = eventObject.optLong("endTime");
                    events.add(event);
                }
            }
        }
    }

    public String toJsonString() {
        return makeJSONObject().toString();
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // putOpt omits null values, so a null id or source produces no key rather than a JSON
            // null.
            obj.putOpt("id", id);
            obj.putOpt("source", source);
            obj.putOpt("tags", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(tags));
            obj.putOpt("events", JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(events));
            obj.putOpt("location", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(location));

        } catch (JSONException e) {
        }
        return obj;
    }
}
