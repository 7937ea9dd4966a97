package com.tallano.demo.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the message database. Unlike greenDAO's DevOpenHelper it does not drop the tables on a
 * schema upgrade, so stored messages are kept.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
