/*
 * Keeps tracks in one SQLite table until they are uploaded: writeToDB adds a row stamped with the
 * current time, readFromDb returns the oldest rows as DataBean objects, and deleteTrackFromDb and
 * updateTimeoutCount find rows again by those beans' timestamps. resetDb empties everything by
 * recreating the table.
 */
package com.tallano.location.toolkit.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallano.location.toolkit.model.Track;
import com.wz.ppt.model.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks waiting to be synced, one row each: when it was cached, its JSON, and how many uploads of
 * it have failed. Rows are matched by their cache time. Failures are swallowed: writers return
 * false or 0, readers an empty list.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "location_cache.db";
    /**
     * Raising VERSION makes the platform call onUpgrade, which does nothing here, so a changed
     * table layout would need code there.
     */
    private static final int VERSION = 1;

    private static final String TABLE_NAME = "track_cache";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_LOCATION_DATA = "location_data";
    /**
     * Always written as "" by writeToDB; it is still read back into each DataBean.
     */
    private static final String COLUMN_SENSOR_DATA = "sensor_data";
    private static final String COLUMN_COUNT = "count";

    /**
     * How many times a failed write has reset the database, across all instances.
     */
    public static int rebootCount = 0;

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the "if not exists" form lets resetDb
        // reuse the same statement.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_NAME + " (" +
                COLUMN_TIMESTAMP + " INTEGER," +
                COLUMN_LOCATION_DATA + " text," +
                COLUMN_SENSOR_DATA + " text," +
                COLUMN_COUNT + " INTEGER default 0)");
    }

    public boolean writeToDB(Track track) {
        if (track == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            // This millisecond time is the row's only key, so rows written in the same millisecond
            // share it, and a later delete or update by that time affects all of them.
            values.put(COLUMN_TIMESTAMP, System.currentTimeMillis());
            values.put(COLUMN_LOCATION_DATA, track.toJsonString());
            values.put(COLUMN_SENSOR_DATA, "");
            values.put(COLUMN_COUNT, 0);
            // insert returns -1 when the row is not added; an exception, such as failing to open
            // the database, also ends in false.
            return getWritableDatabase().insert(TABLE_NAME, null, values) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The oldest rows first, at most max of them.
     */
    public List<DataBean> readFromDb(int max) {
        List<DataBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null column list selects every column, and the limit is passed as text, so max 50
            // yields at most the 50 oldest rows.
            cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
                    COLUMN_TIMESTAMP + " asc", String.valueOf(max));
            while (cursor.moveToNext()) {
                // Columns are found by name, so their order does not matter; a missing column
                // throws into the catch, and the rows read before it are still returned.
                beans.add(new DataBean(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCATION_DATA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENSOR_DATA)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_COUNT))));
            }
        } catch (Exception e) {
        } finally {
            // Closed in finally so the cursor is released whether reading finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /**
     * Returns the number of rows deleted.
     */
    public int deleteTrackFromDb(List<DataBean> beans) {
        int deleted = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (DataBean bean : beans) {
                // Each bean removes every row with its timestamp; an exception stops the loop, and
                // the count so far is returned.
                deleted += db.delete(TABLE_NAME, COLUMN_TIMESTAMP + " = ?", new String[]{String.valueOf(bean.timeStamp)});
            }
        } catch (Exception e) {
        }
        return deleted;
    }

    /**
     * Counts one more failed upload for each row.
     */
    public void updateTimeoutCount(List<DataBean> beans) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (DataBean bean : beans) {
                // The increment happens inside SQL, so no read is needed first, and the timestamp
                // is bound as an argument rather than joined into the text.
                db.execSQL("update " + TABLE_NAME + " set " + COLUMN_COUNT + " = " + COLUMN_COUNT + " + 1 where " + COLUMN_TIMESTAMP + " = ?",
                        new Object[]{bean.timeStamp});
            }
        } catch (Exception e) {
        }
    }

    public long getRowCount() {
        try {
            // queryNumEntries counts the rows with a single count query.
            return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Drops every cached row and starts with an empty table.
     */
    public void resetDb() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The table must be recreated right after the drop, or every later read and write
            // would fail on a missing table.
            db.execSQL("drop table if exists " + TABLE_NAME);
            createTable(db);
        } catch (Exception e) {
        }
    }
}
