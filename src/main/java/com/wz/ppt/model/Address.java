/*
 * Holds a structured address that is read from and written back to a JSON object whose "context"
 * array has one entry per administrative level or place. The JSON constructor wraps each context
 * entry in an AddressContext, then picks the target field by matching the entry's type with
 * compareType. makeJSONObject walks the fields in a fixed order and rebuilds the same array
 * through putContext and putPlace. Because both directions use the same type names and the same
 * matching rule, a type written out is read back into the same field. String fields start empty,
 * while building, boundingArea and businessAreas stay null until a matching entry is seen.
 */
package com.wz.ppt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON form: {"name", "description", "context": [{"type", "name", "code"}, ...]}. Each context entry
 * is matched to a field by its type ("city", "poi.city" or "admin/city" all give city); the
 * building, bounding area and business areas are whole places in the same list.
 */
public class Address implements MakeJSONObject, Serializable {

    /**
     * The JSON constructor overwrites these with optString, which yields an empty string when the
     * key is absent, so they never become null from parsing.
     */
    public String name = "";
    public String description = "";

    /**
     * Codes are kept only for country, province, city and district; the lower levels carry just a
     * name.
     */
    public String country = "";

    public String countryCode = "";

    public String floor = "";

    public String room = "";

    public String province = "";

    public String provinceCode = "";

    public String city = "";

    public String cityCode = "";

    public String district = "";

    public String districtCode = "";

    public String township = "";

    public String street = "";

    public String houseNumber = "";

    public String postCode = "";
    /**
     * Whole place objects are built from the raw context entry rather than from its AddressContext
     * view; null means no such entry was seen.
     */
    public Place building;
    /**
     * Created lazily on the first businessArea entry, so it stays null rather than empty when none
     * appears, and keeps entries in array order.
     */
    public List<Place> businessAreas;
    public Place boundingArea;

    public Address() {
    }

    /**
     * A null object leaves every field at its default. Context entries of unknown type are skipped.
     */
    public Address(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        name = jsonObj.optString("name");
        description = jsonObj.optString("description");
        // Without a context array only name and description are set.
        JSONArray context = jsonObj.optJSONArray("context");
        if (context == null) {
            return;
        }
        for (int i = 0; i < context.length(); i++) {
            // Elements that are not JSON objects come back null from optJSONObject and are
            // skipped.
            JSONObject item = context.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AddressContext entry = new AddressContext(item);
            // Each entry lands in at most one field, chosen by the first matching test in this
            // chain; a later entry of the same type overwrites an earlier one, so two city entries
            // leave the second one's name and code.
            if (compareType("country", entry.type)) {
                country = entry.name;
                countryCode = entry.code;
            } else if (compareType("province", entry.type)) {
                province = entry.name;
                provinceCode = entry.code;
            } else if (compareType("city", entry.type)) {
                city = entry.name;
                cityCode = entry.code;
            } else if (compareType("district", entry.type)) {
                district = entry.name;
                districtCode = entry.code;
            } else if (compareType("township", entry.type)) {
                township = entry.name;
            } else if (compareType("street", entry.type)) {
                street = entry.name;
            } else if (compareType("houseNumber", entry.type)) {
                houseNumber = entry.name;
            } else if (compareType("postCode", entry.type)) {
                postCode = entry.name;
            } else if (compareType("floor", entry.type)) {
                floor = entry.name;
            } else if (compareType("room", entry.type)) {
                room = entry.name;
            } else if (compareType("building", entry.type)) {
                // building and boundingArea keep only the last matching entry, while businessArea
                // entries accumulate in the list.
                building = new Place(item);
            } else if (compareType("boundingArea", entry.type)) {
                boundingArea = new Place(item);
            } else if (compareType("businessArea", entry.type)) {
                if (businessAreas == null) {
                    businessAreas = new ArrayList<>();
                }
                businessAreas.add(new Place(item));
            }
        }
    }

    /**
     * True when compareString is exactly baiduType or ends with it right after a '.' or '/'; for
     * "city", a type of "subcity" or "city.x" does not match. A null or empty argument on either
     * side gives false, so an entry with no type is never assigned.
     */
    private boolean compareType(String baiduType, String compareString) {
        if (!TextUtils.isEmpty(baiduType) && !TextUtils.isEmpty(compareString)) {
            return compareString.equals(baiduType) || compareString.endsWith("." + baiduType) || compareString.endsWith("/" + baiduType);
        } else {
            return false;
        }
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips only null values, so name and description are written even when empty.
            jsonObject.putOpt("name", name);
            jsonObject.putOpt("description", description);
            JSONArray context = new JSONArray();
            putContext(context, "country", country, countryCode);
            putContext(context, "province", province, provinceCode);
            putContext(context, "city", city, cityCode);
            putContext(context, "district", district, districtCode);
            // Levels without a code pass null so their entries carry no code key.
            putContext(context, "township", township, null);
            putContext(context, "street", street, null);
            putContext(context, "houseNumber", houseNumber, null);
            putContext(context, "postCode", postCode, null);
            putContext(context, "floor", floor, null);
            putContext(context, "room", room, null);
            // Places follow the named levels, and each business area becomes its own entry of type
            // businessArea.
            putPlace(context, "building", building);
            putPlace(context, "boundingArea", boundingArea);
            if (businessAreas != null) {
                for (Place businessArea : businessAreas) {
                    putPlace(context, "businessArea", businessArea);
                }
            }
            // The context key is left out entirely when no field produced an entry, which parses
            // back to the constructor's early return.
            if (context.length() > 0) {
                jsonObject.put("context", context);
            }
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }

    /**
     * Adds one {type, name, code} entry unless both name and code are empty; a code with an empty
     * name still produces an entry.
     */
    private static void putContext(JSONArray context, String type, String name, String code) {
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            return;
        }
        AddressContext entry = new AddressContext(type, name);
        entry.code = code;
        context.put(entry.makeJSONObject());
    }

    /**
     * Writes the place's own JSON and sets its type only when that type does not already match, so
     * a place typed "poi.building" keeps its type while one typed "shop" is written as "building".
     * The JSONException from put reaches makeJSONObject, which ignores it.
     */
    private void putPlace(JSONArray context, String type, Place place) throws JSONException {
        if (place == null) {
            return;
        }
        JSONObject placeObj = place.makeJSONObject();
        if (!compareType(type, place.type)) {
            placeObj.put("type", type);
        }
        context.put(placeObj);
    }
}
