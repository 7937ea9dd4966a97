/*
 * Converts floor GeoJSON from WGS-84 to GCJ-02 by parsing the text with Gson, rewriting the tree
 * in place and serializing it again. The output string is built only after the whole walk
 * finishes, and any failure returns the input untouched, so a caller never gets a half-converted
 * document. tran recurses through objects and arrays and converts numbers only beneath a key named
 * coordinates.
 */
package com.tallano.map.indoormap.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tallano.demo.utils.CoordTransform;

import java.util.Map;

public class CoorCalculateUtil {

    /**
     * Moves every position of the floor GeoJSON from WGS-84 into the map's GCJ-02 frame; properties
     * stay. "" for null or empty input; text that is not JSON comes back unchanged.
     */
    public static String coorTran(String geoJson) {
        if (TextUtils.isEmpty(geoJson)) {
            return "";
        }
        try {
            JsonElement root = JsonParser.parseString(geoJson);
            // Starts outside any coordinates key, so numeric arrays under other keys are left as
            // they are.
            tran(root, false);
            return root.toString();
        } catch (Throwable t) {
            return geoJson;
        }
    }

    private static void tran(JsonElement element, boolean inCoordinates) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // The flag is decided again for each key, so a value is converted only if its own
                // key is coordinates; a coordinates key nested deeper inside another object still
                // counts.
                tran(entry.getValue(), "coordinates".equals(entry.getKey()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // A position is an array whose first element is a primitive; elements 0 and 1 are
            // passed in GeoJSON order and replaced by the two results, and any further element,
            // such as an altitude, is kept. Rings and lines, whose elements are arrays, fall
            // through to the loop below.
            if (inCoordinates && array.size() >= 2 && array.get(0).isJsonPrimitive()) {
                Double[] gcj = CoordTransform.wgs84ToGcj02(array.get(0).getAsDouble(), array.get(1).getAsDouble());
                array.set(0, new JsonPrimitive(gcj[0]));
                array.set(1, new JsonPrimitive(gcj[1]));
                return;
            }
            for (JsonElement child : array) {
                tran(child, inCoordinates);
            }
        }
    }
}
