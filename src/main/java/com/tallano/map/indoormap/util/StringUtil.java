/*
 * Builds and parses the string ids used for indoor maps and their layers, joins and splits floor
 * lists, and checks downloaded text. A map id has the form wz@@indoormap@@<buildingId>@@<floorId>,
 * and its text layer id appends @-@textlayer. A map file path is a base path followed by the map
 * id. The parsers split these ids back on the same separators and return an empty string when the
 * part count does not match.
 */
package com.tallano.map.indoormap.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mapbox.geojson.FeatureCollection;
import com.tallano.map.indoormap.model.MapInfo;

import java.io.File;

public class StringUtil {
    public static final Gson GSON = new Gson();

    /**
     * String.split drops trailing empty strings, so "F1,F2,," gives {"F1","F2"}; a null input
     * throws.
     */
    public static String[] FromStringToStringArray(String string) {
        String[] array = string.split(",");
        return array;
    }

    /**
     * Joins with commas and no escaping, so {"F1","F2"} gives "F1,F2", and an element that itself
     * contains a comma reads back as two floors.
     */
    public static String FromStringArrayToString(String[] array) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            stringBuilder.append(array[i]);
            if (i < array.length - 1)
                stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    public static String getMapId(String buildingId, String floorId) {
        return "wz@@indoormap@@" + buildingId + "@@" + floorId;
    }

    public static String getBuildingFromMapId(String mapId) {
        // A valid id splits into wz, indoormap, building and floor, so the building is at index 2;
        // an id whose parts contain @@ splits into more than four pieces and yields an empty
        // string.
        String[] temp = mapId.split("@@");
        if (temp.length != 4) {
            return "";
        }
        return temp[2];
    }

    public static String getFloorIdFromMapId(String mapId) {
        String[] temp = mapId.split("@@");
        if (temp.length != 4) {
            return "";
        }
        return temp[3];
    }

    public static MapInfo getMapInfoFromMapId(String basePath, String mapId) {
        MapInfo mapInfo = new MapInfo();
        mapInfo.floorId = getFloorIdFromMapId(mapId);
        mapInfo.buildingId = getBuildingFromMapId(mapId);
        // The path is rebuilt from the parsed ids, so an unparseable mapId gives a path ending in
        // wz@@indoormap@@@@.
        mapInfo.path = getAbsolutePath(basePath, mapInfo.buildingId, mapInfo.floorId);
        return mapInfo;
    }

    public static String getAbsolutePath(String basePath, String buildingId, String floorId) {
        return basePath + File.separator + getMapId(buildingId, floorId);
    }

    public static String getTextlayerId(String layerId) {
        return layerId + "@-@" + "textlayer";
    }

    public static boolean isLayerAmap(String layerId) {
        return !layerId.endsWith("@-@" + "textlayer");
    }

    public static String getTextlayerIdFromMapInfo(MapInfo mapInfo) {
        return getTextlayerId(getMapId(mapInfo.buildingId, mapInfo.floorId));
    }

    public static String getMapIdFromTextLayerId(String textlayerId) {
        String[] temp = textlayerId.split("@-@");
        if (temp.length != 2) {
            return "";
        }
        return temp[0];
    }

    public static boolean isMapId(String id) {
        if (null == id) return false;
        return !TextUtils.isEmpty(id) && id.startsWith("wz@@indoormap@@");
    }

    public static boolean isValidJson(String json) {
        if (null == json) return false;

        if (json.contains("DOCTYPE html")) {
            return false;
        }

        if (json.length() == 0) {
            return false;
        }
        // Text ending in }, a newline or a space is accepted without parsing; only other text is
        // checked by parsing it as a GeoJSON FeatureCollection, and any failure there gives false.
        if (json.endsWith("}") || json.endsWith("\n") || json.endsWith(" ")) {
            return true;
        }
        try {
            FeatureCollection.fromJson(json);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean is404(String string) {
        if (string.contains("DOCTYPE html")) {
            return true;
        }
        return false;
    }
}
