/*
 * Stores byte arrays under string keys in the SQLite CACHE table, each tagged with a type so that
 * groups of entries can be deleted together. Every public method first calls getDB, which reuses
 * one static connection from MMCacheMgr until that connection is closed. cache performs an upsert,
 * getCache reads the VALUE blob back, and the string helpers wrap both with UTF-8. Failures are
 * logged through MMLog rather than thrown, so callers see null or no effect.
 */
package com.jalrovan.mumu.bean.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrovan.mumu.bean.log.MMLog;

import java.io.UnsupportedEncodingException;

public class MMCache {

    private MMCache() {
    }

    public static void cache(final String KEY, final String TYPE, final byte[] VALUE) {
        getDB();
        try {
            // The lookup and the update or insert that follows run in one transaction;
            // endTransaction in finally rolls it back unless setTransactionSuccessful was reached.
            db.beginTransaction();
            Cursor c = db.rawQuery("SELECT * FROM CACHE where KEY = ?", new String[]{String.valueOf(KEY)});
            ContentValues cv = new ContentValues();
            // An existing row is updated in place, so repeated calls with the same KEY leave one
            // row holding the latest TYPE and VALUE.
            if (c.moveToFirst()) {
                c.close();
                cv.put("KEY", KEY);
                cv.put("TYPE", TYPE);
                cv.put("VALUE", VALUE);
                db.update("CACHE", cv, "KEY = ?", new String[]{KEY});
                db.setTransactionSuccessful();
            } else {
                c.close();
                cv.put("KEY", KEY);
                cv.put("TYPE", TYPE);
                cv.put("VALUE", VALUE);
                // insert returns -1 when the row could not be written; the key is logged, but the
                // transaction is still marked successful.
                long id = db.insert("CACHE", null, cv);
                if (id == -1) {
                    MMLog.d("MMCache", "KEY: " + KEY);
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            MMLog.printThrowable(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    public static void delCache(final String KEY) {
        getDB();
        db.delete("CACHE", "KEY = ?", new String[]{KEY});
    }

    public static void delCacheOfType(final String TYPE) {
        getDB();
        db.delete("CACHE", "TYPE = ?", new String[]{TYPE});
    }

    public static byte[] getCache(final String KEY) {
        getDB();
        // Returns null both for a missing key and when reading the blob throws.
        Cursor c = db.rawQuery("SELECT * FROM CACHE where KEY = ?", new String[]{String.valueOf(KEY)});
        if (c.moveToFirst()) {
            byte[] value = null;

            try {
                value = c.getBlob(c.getColumnIndex("VALUE"));
            } catch (Exception e) {
                MMLog.printThrowable(e);
            }

            c.close();

            return value;
        }

        c.close();
        return null;
    }

    public static void cacheString(String KEY, String VALUE) {
        try {
            // VALUE must not be null, since getBytes is called on it directly.
            cache(KEY, "string", VALUE.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void delStringCache(String KEY) {
        delCache(KEY);
    }

    public static String getStringCache(String KEY) {

        try {

            byte[] data = getCache(KEY);
            if (data == null) {
                return null;
            }

            return new String(data, "UTF-8");
        } catch (Throwable e) {
            MMLog.printThrowable(e);
        }

        return null;
    }

    public static void clear() {
        getDB();
        try {

            // Both statements run outside a transaction, and a failure in either is only logged.
            db.execSQL("DELETE FROM CACHE");
            db.execSQL("update sqlite_sequence set seq=0 where name='CACHE'");
        } catch (Exception e) {
            MMLog.printThrowable(e);
        }
    }

    /**
     * Bytes held by the values in the CACHE table, 0 when it is empty.
     */
    public static long getCacheSize() {
        getDB();
        // LENGTH of a BLOB counts bytes, so the sum is the stored size; an aggregate query always
        // yields exactly one row, which is why moveToFirst is not checked.
        Cursor c = db.rawQuery("SELECT IFNULL(SUM(LENGTH(VALUE)), 0) FROM CACHE", null);
        c.moveToFirst();
        long size = c.getLong(0);
        c.close();
        return size;
    }

    private static SQLiteDatabase db = null;

    /**
     * Reused by every method while it is open, and fetched again after MMCacheMgr.release closes it.
     */
    private static SQLiteDatabase getDB() {
        if (db != null && db.isOpen()) {
            return db;
        }
        db = MMCacheMgr.getInstance().getWritableDatabase();
        return db;
    }
}
