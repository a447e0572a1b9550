/*
 * Maps request recorders to and from rows of a SQLite table that holds a key, a timestamp and an
 * auto-increment id. RecorderDatabase calls create and drop while it builds or upgrades the
 * schema. insertRequest turns a recorder into ContentValues through getValues, and getAll rebuilds
 * recorders row by row through getRequestFromCursor.
 */
package com.bosch.CDLSDK.recorder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBDiaxRequestRecorder {

    private static final String TABLE_NAME = "requests";

    private static final String KEY_ID = "id";
    private static final String KEY_REQUEST_KEY = "key";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME
            + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_REQUEST_KEY + " CHAR, "
            + KEY_TIMESTAMP + " LONG);";

    public static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public static long insertRequest(SQLiteDatabase database, RequestBaseRecorder requestBaseRecorders) {
        ContentValues values = getValues(requestBaseRecorders);
        return database.insert(TABLE_NAME, null, values);
    }

    public static List<RequestBaseRecorder> getAll(SQLiteDatabase database) {
        List<RequestBaseRecorder> entries = new ArrayList<>();
        // With no selection and no ordering, every row comes back in whatever order SQLite yields;
        // an empty table gives an empty list.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    RequestBaseRecorder entry = getRequestFromCursor(cursor);
                    entries.add(entry);
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally releases the cursor even if building an entry throws.
            cursor.close();
        }
        return entries;
    }


    /**
     * The id column is not read back, so a rebuilt recorder carries only its key and timestamp.
     */
    private static RequestBaseRecorder getRequestFromCursor(Cursor cursor) {
        long timestamp = cursor.getLong(cursor.getColumnIndex(KEY_TIMESTAMP));;
        String key = cursor.getString(cursor.getColumnIndex(KEY_REQUEST_KEY));;

        RequestBaseRecorder request = new RequestBaseRecorder(key);
        request.setKey(key);
        request.setTimestamp(timestamp);
        return request;
    }

    private static ContentValues getValues(RequestBaseRecorder requestBaseRecorders) {
        ContentValues values = new ContentValues();
        values.put(KEY_REQUEST_KEY, requestBaseRecorders.getKey());
        values.put(KEY_TIMESTAMP, requestBaseRecorders.getTimestamp());
        return values;
    }

    public static void clearTable(SQLiteDatabase database){
        // A null where clause deletes every row but keeps the table.
        database.delete(TABLE_NAME,null, null);
    }

}
