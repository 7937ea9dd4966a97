package com.tallano.map.indoormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.model.MapInfo;
import com.tallano.map.indoormap.util.SQLiteHelper;
import com.tallano.map.indoormap.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WzIndoorMapCacheTest {

    @Test
    public void removeAllMapCacheDeletesFloorFilesAndRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "wzmap");
        dir.mkdirs();
        File floor = new File(StringUtil.getAbsolutePath(dir.getPath(), "T2", "F1"));
        try (FileWriter writer = new FileWriter(floor)) {
            writer.write("{\"type\":\"FeatureCollection\",\"features\":[]}");
        }
        SQLiteHelper helper = new SQLiteHelper(context);
        Building building = new Building();
        building.id = "T2";
        building.sw = new LatLng(31.192, 121.318);
        building.ne = new LatLng(31.2, 121.33);
        building.floorIds = new String[]{"F1"};
        helper.writeBuildingListToDb(Collections.singletonList(building));
        MapInfo mapInfo = new MapInfo();
        mapInfo.buildingId = "T2";
        mapInfo.floorId = "F1";
        mapInfo.path = floor.getPath();
        assertTrue(helper.writeMapInfoToDB(mapInfo));

        WzIndoorMap.removeAllMapCache(context);

        assertFalse(floor.exists());
        assertTrue(dir.exists());
        assertEquals(0, helper.readAllBuildingFromDb().size());
        assertEquals(0, helper.readAllMapInfoFromDb().size());
        helper.close();
    }
}
