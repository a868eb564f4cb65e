/*
 * Gives each DAO subclass one pattern for database work: the subclass passes a DaoCallback to
 * callback, which opens a readable or writable SQLiteDatabase through the shared SqliteHelper and
 * runs the callback. Afterwards it closes the database and the last cursor the callback stored in
 * the cursor field. Exceptions are printed and the call returns null instead of throwing.
 */
package com.solvilio.kupu.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
    public BaseDao (Context context){
        sqliteHelper = new SqliteHelper(context);
    }

    protected SqliteHelper sqliteHelper;
    /**
     * Callbacks assign their query cursor here so that the finally block in callback can close it
     * once the callback has returned.
     */
    protected Cursor cursor;
    protected static final int TYPE_READ = 0;
    protected static final int TYPE_WRITE = 1;

    protected <T> T callback(int type, DaoCallback<T> callback) {
        T result = null;
        SQLiteDatabase database =null;
        try {
            switch (type) {
                case TYPE_READ:
                    database = sqliteHelper.getReadableDatabase();
                    break;
                case TYPE_WRITE:
                    database = sqliteHelper.getWritableDatabase();
                    break;
                default:
                    break;
            }
            // A type other than TYPE_READ or TYPE_WRITE leaves database null; the exception thrown
            // here is caught below, so the call yields null.
            if (database == null) {
                throw new NullPointerException("sqlite conn is null");
            }
            return callback.invoke(database);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The connection is closed after every call, so each callback call opens its own
            // connection through the helper.
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    interface DaoCallback<T> {
        T invoke(SQLiteDatabase database);
    }
}
