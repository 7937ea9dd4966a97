package com.wz.ppt.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only name and description are serialized; every other field, including the nested places, stays
 * in memory only.
 */
public class Address implements MakeJSONObject {

    public String name = "";
    public String description = "";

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
    public Place building;
    public List<Place> businessAreas;
    public Place boundingArea;

    /**
     * True when compareString equals baiduType or ends with it after a "." or "/". For example,
     * ("hotel", "poi.hotel") is true, and either argument being empty gives false.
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
            jsonObject.putOpt("name", name);
            jsonObject.putOpt("description", description);
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }
}
