/*
 * Owns the single SQLiteOpenHelper for the MMCache.db file, creating the CACHE table on first open
 * and dropping and recreating it empty on a version upgrade. Its getWritableDatabase override
 * keeps one open connection and returns it again until release closes it.
 */
package com.jalrovan.mumu.bean.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.shuisili.android.library.FFLibrary;

public class MMCacheMgr extends SQLiteOpenHelper {
    private static MMCacheMgr ourInstance = new MMCacheMgr();

    public static MMCacheMgr getInstance() {
        return ourInstance;
    }

    private static final String DATABASE_NAME = "MMCache.db";
    private static final int DATABASE_VERSION = 1;

    private MMCacheMgr() {
        // Reads FFLibrary.mContext when this class is first loaded, so that field must be set
        // before getInstance is first used.
        super(FFLibrary.mContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void init() {

    }

    public void release() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CACHE" +
                "(KEY TEXT PRIMARY KEY, TYPE TEXT, VALUE BLOB)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE CACHE");
        onCreate(db);
    }

    private SQLiteDatabase db = null;

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (db == null || !db.isOpen()) {
            db = super.getWritableDatabase();
        }
        return db;
    }
}
