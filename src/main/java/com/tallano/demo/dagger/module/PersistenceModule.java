/*
 * Dagger module that supplies local storage from the Context passed at construction: the app's
 * default SharedPreferences, one DaoMaster over a writable database file, and DaoSession objects
 * opened from that master.
 */
package com.tallano.demo.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tallano.demo.greendao.DaoMaster;
import com.tallano.demo.greendao.DaoSession;
import com.tallano.demo.greendao.MySQLiteOpenHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PersistenceModule {
    private Context context;

    public PersistenceModule(Context context){
        this.context = context;
    }
    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    public DaoMaster getDao(){
        // The file name fixes where data lives; changing it points the app at a different file and
        // leaves existing data in the old one.
        MySQLiteOpenHelper mySQLiteOpenHelper =
                new MySQLiteOpenHelper(context, "knowu.db",null);

        return new DaoMaster(mySQLiteOpenHelper.getWritableDb());
    }

    /**
     * Unscoped, so each injection asks the master for a new session.
     */
    @Provides
    public DaoSession getDaoSession(DaoMaster master){
        return master.newSession();
    }


}
