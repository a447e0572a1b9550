/*
 * Keeps a SQLite cache of DongleCompatibility results in a table named compatibility, one row per
 * eid key, holding the Gson-serialized result and the time it was saved. createTable and dropTable
 * manage the schema. saveCompatibility writes a row through toContentValues, and getCompatibility
 * and getLastUpdated read it back, returning null or 0 when no row matches.
 */
package com.bosch.CDLSDK.managers.compatibility;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.io.StringReader;

public class CompatibilityCheckDatabase {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE compatibility " +
                "(" +
                "eid CHAR PRIMARY KEY, " +
                "content CHAR, " +
                "lastupdt LONG" +
                "); ");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS compatibility");
    }

    public static DongleCompatibility getCompatibility(Database appDatabase, String esi, Gson gson) {
        SQLiteDatabase database = appDatabase.database;
        DongleCompatibility dongleCompatibility = null;
        // With a null projection the columns come back in table order eid, content, lastupdt,
        // which is why index 1 is the JSON content; at most one row is read.
        Cursor cursor = database.query("compatibility", null, "eid =?", new String[]{esi}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            String contentString = cursor.getString(1);
            dongleCompatibility = contentString == null ? null
                    : gson.fromJson(new StringReader(contentString), DongleCompatibility.class);
        }
        // Closed on both the hit and the miss path before returning.
        cursor.close();
        return dongleCompatibility;
    }

    public static void saveCompatibility(Database appDatabase, String esi, DongleCompatibility dongleCompatibility, Gson gson) {
        // A null result is not written at all, so any row cached earlier stays as it was.
        if (dongleCompatibility != null) {
            try {
                long rowId = appDatabase.database.insertWithOnConflict("compatibility", null, toContentValues(esi, dongleCompatibility, gson), 4);
                // An ignored conflict means the row already exists, so it is updated instead
                if (rowId == -1) {
                    appDatabase.database.update("compatibility",toContentValues(esi, dongleCompatibility, gson),"eid=?", new String[]{esi});
                }
            } catch (Exception ex) {
                // If the insert throws, the row is updated in place instead, with freshly built
                // values.
                appDatabase.database.update("compatibility",toContentValues(esi, dongleCompatibility, gson),"eid=?", new String[]{esi});
            }

        }
    }

    public static long getLastUpdated(Database appDatabase, String esi) {
        SQLiteDatabase database = appDatabase.database;
        long lastUpdatedTime = 0;
        Cursor cursor = database.query("compatibility", null, "eid =?", new String[]{esi}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            // Index 2 is lastupdt. With no row this returns 0, so a caller adding a one-day
            // timeout to it still gets a time long past and fetches again.
            lastUpdatedTime = cursor.getLong(2);
        }
        cursor.close();
        return lastUpdatedTime;
    }

    private static ContentValues toContentValues(String esi, DongleCompatibility dongleCompatibility, Gson gson) {
        String contentString = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("eid", esi);
        if (dongleCompatibility !=null) {
             contentString = gson.toJson(dongleCompatibility,  dongleCompatibility.getClass());
        }
        contentValues.put("content", dongleCompatibility == null ? gson.toJson(JsonNull.INSTANCE) : contentString);
        // Every save stamps the current time, so an update resets the entry's age just as an
        // insert does.
        contentValues.put("lastupdt", Long.valueOf(System.currentTimeMillis()));
        return contentValues;
    }

}
