/*
 * Stores one byte array of trip samples per trip uuid in its own SQLite table. Writes use compiled
 * statements with bound arguments, and reads use raw queries. Because the uuid is the primary key,
 * a trip has at most one blob: insertBlob creates it, updateBlob replaces its bytes, deleteBlob
 * removes it, and hasBlob and getBlob read it back. The sizes of written and read blobs are logged
 * through MapLog.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bosch.CDLSDK.tools.MapLog;

public final class DBTripBLOB {

    private static final String TABLE_NAME = "tripBlob";

    private static final String COL_UUID = "uuid";

    private static final String COL_SAMPLE = "samples";

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again on an existing table without error.
        String createTableString = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + " ("
                + COL_UUID + " CHAR PRIMARY KEY, "
                + COL_SAMPLE + " BLOB);";

        db.execSQL(createTableString);
    }

    public static long insertBlob(SQLiteDatabase db, String tripUUid, byte[] tripSampleBlob) {
        MapLog.log("DBTripBLOB", "insert outputBytes: " + tripSampleBlob.length);
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + DBTripBLOB.TABLE_NAME + " ("+DBTripBLOB.COL_UUID+", "+DBTripBLOB.COL_SAMPLE+") VALUES(?,?)");
        statement.clearBindings();
        statement.bindString(1, tripUUid);
        statement.bindBlob(2, tripSampleBlob);

        // Returns the new rowid. A uuid already in the table violates the primary key constraint.
        return statement.executeInsert();
    }

    public static long updateBlob(SQLiteDatabase db, String tripUuid, byte[] tripSampleBlob) {
        MapLog.log("DBTripBLOB", "update outputBytes: " + tripSampleBlob.length);
        SQLiteStatement statement = db.compileStatement("UPDATE " + DBTripBLOB.TABLE_NAME + " SET " + DBTripBLOB.COL_SAMPLE + " = ? WHERE " + DBTripBLOB.COL_UUID + " = ?");
        statement.clearBindings();
        statement.bindBlob(1, tripSampleBlob);
        statement.bindString(2, String.valueOf(tripUuid));

        // Returns the number of rows changed, 0 or 1 given the key. A result of 0 means no blob
        // existed, and nothing is inserted.
        return statement.executeUpdateDelete();
    }

    public static long deleteBlob(SQLiteDatabase db, String tripUuid) {
        SQLiteStatement statement = db.compileStatement("DELETE FROM " + DBTripBLOB.TABLE_NAME + " WHERE " + DBTripBLOB.COL_UUID + " = ?;");

        statement.clearBindings();
        statement.bindString(1, String.valueOf(tripUuid));

        // Returns 1 when a blob was removed and 0 when the uuid had none.
        return statement.executeUpdateDelete();
    }

    public static boolean hasBlob(SQLiteDatabase db, String tripUuid) {

        Cursor cursor = db.rawQuery("SELECT * FROM " + DBTripBLOB.TABLE_NAME + " WHERE " + DBTripBLOB.COL_UUID + " = ?", new String[]{String.valueOf(tripUuid)});
        // Only the row count is checked; the blob is never read into a value.
        boolean contains = cursor.getCount() > 0;
        cursor.close();
        return contains;
    }

    public static byte[] getBlob(SQLiteDatabase db, String tripUuid) {

        byte[] bytes = null;
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBTripBLOB.TABLE_NAME + " WHERE " + DBTripBLOB.COL_UUID + " = ?", new String[]{String.valueOf(tripUuid)});
        // With no row for the uuid, bytes stays null and null is returned.
        if(cursor.moveToFirst()) {
            int samplesIndex = cursor.getColumnIndex(DBTripBLOB.COL_SAMPLE);
            bytes = cursor.getBlob(samplesIndex);
        }

        cursor.close();
        MapLog.log("DBTripBLOB", "get bytes: " + (bytes != null ? bytes.length : "null"));
        return bytes;
    }
}
