/*
 * Logs named numeric readings to an "fca" SQLite table and tags each row with a session iteration
 * number, a trip id, a vehicle id and a time. Both insert and newSession do nothing unless
 * DongleManager reports the recorder as enabled. The iteration counter is static and shared by all
 * callers, so rows inserted before the first newSession carry -1.
 */
package com.bosch.CDLSDK.recorder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class FCARecorder {

    /**
     * Source retention makes the annotation a compile-time hint only; any string is still accepted
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String FUEL_LEVEL = "FUEL_LEVEL";
        String RPM = "RPM";
        String ECT = "ECT";
        String VSS = "VSS";
        String DISTANCE = "DISTANCE";
        String INITIAL = "INITIAL";
        String FINAL = "FINAL";
        String DISTANCE_DTC = "DISTANCE_DTC";
    }

    private static final String TABLE_NAME = "fca";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_VALUE = "value";
    private static final String KEY_ITERATION = "iteration";
    private static final String KEY_TRIP = "tripID ";
    private static final String KEY_VEHICLE = "vehicleID ";
    private static final String KEY_TIMESTAMP = "timestamp";



    /**
     * The "if not exists" clause lets create run against a file that already holds the table.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists "
            + TABLE_NAME
            + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_NAME + " CHAR, "
            + KEY_VALUE + " DOUBLE, "
            + KEY_ITERATION + " INTEGER,"
            + KEY_TRIP + " CHAR,"
            + KEY_VEHICLE + " CHAR,"
            + KEY_TIMESTAMP + " CHAR);";

    static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * -1 marks a counter that has not yet been loaded from the table.
     */
    private static int iteration = -1;

    /**
     * Returns the new row id, -1 if SQLite rejects the row, or -2 when recording is disabled, so
     * callers can tell the two cases apart.
     */
    public static long insert(SQLiteDatabase database, @Type String key, double value, String tripId, String vehicleId, Timestamp time) {
        if(DongleManager.isFcaRecorderEnabled()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_NAME, key);
            contentValues.put(KEY_VALUE, value);
            contentValues.put(KEY_ITERATION, iteration);
            contentValues.put(KEY_TRIP, tripId);
            contentValues.put(KEY_VEHICLE, vehicleId);
            contentValues.put(KEY_TIMESTAMP, time.getSQLTime());
            return database.insert(FCARecorder.TABLE_NAME, null, contentValues);
        } else
            return -2; // return value less then -1 mean that we shouldn't use insert in db
    }

    public static void newSession(SQLiteDatabase database) {
        if(DongleManager.isFcaRecorderEnabled()) {
            // Only the first call after the class loads queries the table; later calls just add
            // one. Example: if the largest stored iteration is 4, the first call sets the counter
            // to 4 and then to 5, and the next call gives 6.
            if(iteration < 0) {
                iteration = 0;

                // continue numbering after the highest iteration already stored
                try (Cursor cursor = database.rawQuery(String.format("select max(%s) from %s;", KEY_ITERATION, TABLE_NAME), null)) {
                    cursor.moveToFirst();
                    iteration = cursor.getInt(0);
                }
            }

            iteration ++;
        }
    }
}
