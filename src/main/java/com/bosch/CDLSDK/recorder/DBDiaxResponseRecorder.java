/*
 * Stores response recorders in a SQLite table and reads them back, with the same create, drop,
 * insert, read-all and clear pattern as the request table plus two extra columns. A response's
 * missing flag is kept as the integer 1 or 0. Its JSON value is kept as text and parsed back into
 * a JSONObject on read. RecorderDatabase owns the schema calls, and callers pass the open database
 * to the other methods.
 */
package com.bosch.CDLSDK.recorder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DBDiaxResponseRecorder {

    private static final String TABLE_NAME = "response";

    private static final String KEY_ID = "id";
    private static final String KEY_RESPONSE_KEY = "key";
    private static final String KEY_MISSING = "missing";
    private static final String KEY_VALUE = "value";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME
            + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_RESPONSE_KEY + " CHAR, "
            + KEY_MISSING + " INTEGER,"
            + KEY_VALUE + " CHAR, "
            + KEY_TIMESTAMP + " LONG);";

    public static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static long insertResponse(SQLiteDatabase database, ResponseBaseRecorder responseBaseRecorders) {
        ContentValues values = getValues(responseBaseRecorders);
        return database.insert(TABLE_NAME, null, values);
    }

    private static ContentValues getValues(ResponseBaseRecorder responseBaseRecorders) {
        ContentValues values = new ContentValues();
        // SQLite has no boolean type, so true is written as 1 and false as 0;
        // getResponseFromCursor treats only 1 as true.
        values.put(KEY_MISSING, responseBaseRecorders.isMissing() ? 1 : 0);
        values.put(KEY_RESPONSE_KEY, responseBaseRecorders.getKey());
        values.put(KEY_TIMESTAMP, responseBaseRecorders.getTimestamp());
        // A null value is stored as SQL NULL rather than as text, which lets the read side skip
        // parsing for records without a value.
        values.put(KEY_VALUE, responseBaseRecorders.getValue() != null ? responseBaseRecorders.getValue().toString() : null);
        return values;
    }

    public static List<ResponseBaseRecorder> getAll(SQLiteDatabase database) {
        List<ResponseBaseRecorder> entries = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ResponseBaseRecorder entry = getResponseFromCursor(cursor);
                    entries.add(entry);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return entries;
    }

    private static ResponseBaseRecorder getResponseFromCursor(Cursor cursor) {

        long timestamp = cursor.getLong(cursor.getColumnIndex(KEY_TIMESTAMP));
        String key = cursor.getString(cursor.getColumnIndex(KEY_RESPONSE_KEY));

        final boolean missing = cursor.getInt(cursor.getColumnIndex(KEY_MISSING)) == 1;

        // Holds the text written by getValues, which is rebuilt below into a JSONObject with the
        // same content; a NULL column yields null here and no object is built.
        final String jsonValue = cursor.getString(cursor.getColumnIndex(KEY_VALUE));

        ResponseBaseRecorder response = new ResponseBaseRecorder(key);
        response.setValue(jsonValue != null ? new JSONObject(jsonValue) : null);
        response.setMissing(missing);
        response.setTimestamp(timestamp);
        return response;
    }



    public static void clearTable(SQLiteDatabase database){
        // Empties the table without dropping it.
        database.delete(TABLE_NAME,null, null);
    }
}
