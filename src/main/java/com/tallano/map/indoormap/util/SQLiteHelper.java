/*
 * Stores indoor map records and building bounds in a local SQLite database with two tables:
 * indoormap holds one row per building and floor, and building holds one row per building. The
 * constructor opens a single writable connection into the database field, and every read, write
 * and delete method then uses that connection. If the connection is closed, the write methods
 * reopen it, while the reads return an empty result and the deletes do nothing. Floor lists are
 * flattened to comma-joined text on write and split back on read. Map rows are keyed by an id that
 * StringUtil builds from the building and floor ids. Most errors are caught and dropped, so
 * callers see false, an empty list, zero or no effect rather than an exception.
 */
package com.tallano.map.indoormap.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.model.Building;
import com.tallano.map.indoormap.model.MapInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "indoormaps.db";
    private static final int VERSION = 1;
    /**
     * Cap passed to setMaximumSize when the database is first created: 1024 * 1024 * 100 =
     * 104,857,600 bytes.
     */
    private static final long DB_MAX_SIZE = (1024 * 1024 * 100L);  //100M

    private static final String MAP_INFO_TABLE_NAME = "indoormap";
    private static final String MAP_MAPID = "mapid";
    /**
     * Same column name as BUILDING_BUILDING_ID, but in the indoormap table, where many rows can
     * share one building.
     */
    private static final String MAP_BUILDING_ID = "buildingid";
    private static final String MAP_FLOOR_ID = "floorid";
    private static final String MAP_INDOOR_MAP_PATH = "path";

    private static final String BUILDING_INFO_TABLE_NAME = "building";
    private static final String BUILDING_BUILDING_ID = "buildingid";
    private static final String BUILDING_FLOORS = "floors";
    private static final String BUILDING_NE_LAT = "nelat";
    private static final String BUILDING_NE_LON = "nelon";
    private static final String BUILDING_SW_LAT = "swlat";
    private static final String BUILDING_SW_LON = "swlon";

    private Context context = null;
    /**
     * Single connection shared by every query and write; set by open() and may stay null if
     * opening fails.
     */
    private SQLiteDatabase database;

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        // The context must be stored before open(), because open() reaches the overridden
        // getWritableDatabase, which reads it to build a path; with a null context that call
        // throws, the error is swallowed and database stays null.
        this.context = context;
        open();
    }

    /**
     * Uses create-if-not-exists so it can also run from onUpgrade against tables that already
     * exist; the mapid primary key means a second write for the same building and floor replaces
     * the earlier row instead of adding one.
     */
    private void createTable(SQLiteDatabase db) {
        //indoormap
        //mapid=wz@@indoormap@@buildingid@@floorid
        String sql = "create table if not exists " + MAP_INFO_TABLE_NAME + " (" +
                MAP_MAPID + " text PRIMARY KEY," + //wz@@indoormap@@buildingid@@floorid
                MAP_BUILDING_ID + " text," +
                MAP_FLOOR_ID + " text," +
                MAP_INDOOR_MAP_PATH + " text)";
        db.execSQL(sql);

        //building
        sql = "create table if not exists " + BUILDING_INFO_TABLE_NAME + " (" +
                BUILDING_BUILDING_ID + " text PRIMARY KEY," + //buildingid
                BUILDING_NE_LAT + " REAL," +
                BUILDING_NE_LON + " REAL," +
                BUILDING_SW_LAT + " REAL," +
                BUILDING_SW_LON + " REAL," +
                BUILDING_FLOORS+ " text)";
        db.execSQL(sql);
    }

    private void open() {
        // Locks on the class rather than the instance, so opens from all helper instances in the
        // process run one at a time, and the null-or-closed check inside the lock stops two
        // threads from both opening.
        synchronized (SQLiteHelper.class) {
            if (database == null || !database.isOpen()) {
                try {
                    // Any failure leaves database as it was, so callers must check it for null and
                    // isOpen before use.
                    database = getWritableDatabase();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            if (db != null && db.isOpen()) {
                createTable(db);
                // Runs only when the database file is first created, so the size cap is not
                // reapplied on later opens.
                db.setMaximumSize(DB_MAX_SIZE);
            }
        } catch (SQLException e) {
        }
    }

    @Override
    public void close() {
        // super.close() closes the database the helper opened; the field is then closed too if it
        // still reports open.
        super.close();
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (db != null && db.isOpen()) {
                // Upgrades keep the tables but empty them, so stored map and building rows are
                // lost whenever VERSION is raised; createTable then only adds tables that are
                // missing.
                db.execSQL("DELETE FROM " + MAP_INFO_TABLE_NAME);
                db.execSQL("DELETE FROM " + BUILDING_INFO_TABLE_NAME);
                createTable(db);
            }
        } catch (SQLException e) {
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            String pkg = context.getPackageName();
            String path = context.getFilesDir().getPath() + File.separator + pkg + "/databases/main";
            File file = new File(path);
            if (file.exists()) {
                db = super.getWritableDatabase();
                db.execSQL("PRAGMA temp_store_directory='" + path + "'");
            }
            db = super.getWritableDatabase();
        } catch (Throwable e) {
        }
        return db;
    }

    public boolean writeMapInfoToDB(MapInfo info) {
        LogUtil.pJson("SQLITE_INSERT", info);
        try {
            if (database == null || !database.isOpen()) {
                open();
            }
            if (database != null && database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(MAP_MAPID, StringUtil.getMapId(info.buildingId, info.floorId));
                values.put(MAP_INDOOR_MAP_PATH, info.path);
                values.put(MAP_BUILDING_ID, info.buildingId);
                values.put(MAP_FLOOR_ID, info.floorId);
                database.replace(MAP_INFO_TABLE_NAME, null, values);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Stores one building's bounds and floors, overwriting any row with the same id; a null sw, ne
     * or floorIds throws inside the try and yields false. Floors are joined with commas, so
     * {"F1","F2"} is stored as F1,F2.
     */
    public boolean writeBuildingToDB(Building building) {
        LogUtil.pJson("SQLITE_INSERT", building);
        try {
            if (database == null || !database.isOpen()) {
                open();
            }
            if (database != null && database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(BUILDING_BUILDING_ID, building.id);
                values.put(BUILDING_SW_LAT, building.sw.getLatitude());
                values.put(BUILDING_SW_LON, building.sw.getLongitude());
                values.put(BUILDING_NE_LAT, building.ne.getLatitude());
                values.put(BUILDING_NE_LON, building.ne.getLongitude());
                values.put(BUILDING_FLOORS, StringUtil.FromStringArrayToString(building.floorIds));
                database.replace(BUILDING_INFO_TABLE_NAME, null, values);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes each building in order and ignores each result, so one failed building does not stop
     * the rest; a null list throws.
     */
    public void writeBuildingListToDb(List<Building> buildings) {
        for (Building building : buildings) {
            writeBuildingToDB(building);
        }
    }

    public void writeLocalMapInfo(final File[] files) {
    }

    /**
     * Unlike the write methods this does not reopen a closed connection; it then returns an empty
     * list. Rows are matched on buildingid through a bound parameter, and mapid is not selected,
     * so it is not read back.
     */
    public List<MapInfo> readMapInfoFromDbByBuildingId(String buildingId) {
        List<MapInfo> mapInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (database != null && database.isOpen()) {
                cursor = database.query(MAP_INFO_TABLE_NAME, new String[]{
                        MAP_BUILDING_ID,
                        MAP_FLOOR_ID,
                        MAP_INDOOR_MAP_PATH}, MAP_BUILDING_ID + "=?",
                        new String[]{buildingId}, null, null, null, null);
            }
        } catch (Exception e) {
        }
        if (cursor != null) {
            // The finally closes the cursor even when a row fails, and rows read before the
            // failure stay in the returned list.
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MapInfo mapInfo = new MapInfo();
                        mapInfo.path = cursor.getString(cursor.getColumnIndex(MAP_INDOOR_MAP_PATH));
                        mapInfo.buildingId = cursor.getString(cursor.getColumnIndex(MAP_BUILDING_ID));
                        mapInfo.floorId = cursor.getString(cursor.getColumnIndex(MAP_FLOOR_ID));
                        mapInfos.add(mapInfo);
                    }
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        LogUtil.pListJson("SQLITE_READ", mapInfos);
        return mapInfos;
    }

    /**
     * Returns every building row; an empty or unavailable database gives an empty list.
     */
    public List<Building> readAllBuildingFromDb() {
        List<Building> buildings = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (database != null && database.isOpen()) {
                cursor = database.query(BUILDING_INFO_TABLE_NAME, new String[]{
                        BUILDING_BUILDING_ID,
                        BUILDING_NE_LAT,
                        BUILDING_NE_LON,
                        BUILDING_SW_LAT,
                        BUILDING_SW_LON,
                        BUILDING_FLOORS}, null,
                        null, null, null, null, null);
            }
        } catch (Exception e) {
        }
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Building mapBuilding = new Building();
                        mapBuilding.id = cursor.getString(cursor.getColumnIndex(BUILDING_BUILDING_ID));
                        mapBuilding.sw = new LatLng();
                        mapBuilding.sw.setLatitude(cursor.getDouble(cursor.getColumnIndex(BUILDING_SW_LAT)));
                        mapBuilding.sw.setLongitude(cursor.getDouble(cursor.getColumnIndex(BUILDING_SW_LON)));
                        mapBuilding.ne = new LatLng();
                        mapBuilding.ne.setLatitude(cursor.getDouble(cursor.getColumnIndex(BUILDING_NE_LAT)));
                        mapBuilding.ne.setLongitude(cursor.getDouble(cursor.getColumnIndex(BUILDING_NE_LON)));
                        // Splits the stored floors text back on commas. A building saved with no
                        // floors was stored as an empty string, which reads back as a one-element
                        // array holding an empty string. A null floors value throws here, the
                        // catch ends the loop, and that building and all later rows are dropped.
                        mapBuilding.floorIds = StringUtil.FromStringToStringArray(cursor.getString(cursor.getColumnIndex(BUILDING_FLOORS)));
                        buildings.add(mapBuilding);
                    }
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        LogUtil.pListJson("SQLITE_READ", buildings);
        return buildings;
    }

    /**
     * Counts all indoormap rows by running a full query and reading the cursor's row count, and
     * returns 0 when the connection is closed or the query fails. An exception from getCount is
     * not caught, but the finally still closes the cursor.
     */
    public int readAllMapInfoCountFromDb() {
        Cursor cursor = null;
        try {
            if (database != null && database.isOpen()) {
                cursor = database.query(MAP_INFO_TABLE_NAME, new String[]{
                        MAP_BUILDING_ID,
                        MAP_FLOOR_ID,
                        MAP_INDOOR_MAP_PATH}, null, null, null, null, null, null);
            }
        } catch (Exception e) {
        }
        if (cursor != null) {
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Same row mapping as readMapInfoFromDbByBuildingId but with no filter, so it returns one
     * MapInfo per stored building and floor.
     */
    public List<MapInfo> readAllMapInfoFromDb() {
        List<MapInfo> mapInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (database != null && database.isOpen()) {
                cursor = database.query(MAP_INFO_TABLE_NAME, new String[]{
                        MAP_BUILDING_ID,
                        MAP_FLOOR_ID,
                        MAP_INDOOR_MAP_PATH}, null, null, null, null, null, null);
            }
        } catch (Exception e) {
        }
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MapInfo mapInfo = new MapInfo();
                        mapInfo.path = cursor.getString(cursor.getColumnIndex(MAP_INDOOR_MAP_PATH));
                        mapInfo.buildingId = cursor.getString(cursor.getColumnIndex(MAP_BUILDING_ID));
                        mapInfo.floorId = cursor.getString(cursor.getColumnIndex(MAP_FLOOR_ID));
                        mapInfos.add(mapInfo);
                    }
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        LogUtil.pListJson("SQLITE_READ", mapInfos);
        return mapInfos;
    }

    /**
     * Removes all rows but keeps the table; does nothing, and reports nothing, when the connection
     * is not open.
     */
    public void deleteAllMapInfoFromDb() {
        try {
            if (database != null && database.isOpen()) {
                database.delete(MAP_INFO_TABLE_NAME, null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as deleteAllMapInfoFromDb, for the building table.
     */
    public void deleteAllBuildingInfoFromDb() {
        try {
            if (database != null && database.isOpen()) {
                database.delete(BUILDING_INFO_TABLE_NAME, null, null);
            }
        } catch (Exception e) {
        }
    }
}
