package com.tallano.map.indoormap.util;

import android.text.TextUtils;

public class CacheUtil {

    /**
     * True when the floor file of mapId under cacheDir exists and holds usable GeoJSON (not empty,
     * not a 404 page).
     */
    public static boolean checkCacheUsable(String cacheDir, String mapId) {
        String content = FileUtil.readDataFromPathAndDecode(StringUtil.getAbsolutePath(cacheDir,
                StringUtil.getBuildingFromMapId(mapId), StringUtil.getFloorIdFromMapId(mapId)));
        return !TextUtils.isEmpty(content) && !StringUtil.is404(content) && StringUtil.isValidJson(content);
    }
}
