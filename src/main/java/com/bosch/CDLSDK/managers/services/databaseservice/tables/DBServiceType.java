/*
 * Creates and drops the serviceTypes table, whose rows hold creation, modification and deletion
 * timestamps and a JSON column beside an autoincrement id. No reads or writes of that table appear
 * here.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.database.sqlite.SQLiteDatabase;

public class DBServiceType {

    /**
     * Create the service types table
     */
    public static void createTable(SQLiteDatabase db) {
        String createTableString = "CREATE TABLE serviceTypes (id INTEGER PRIMARY KEY AUTOINCREMENT, timestampCreated LONG, timestampModified LONG, timestampDeleted LONG, json CHAR); ";
        db.execSQL(createTableString);
    }

    /**
     * Drop the service types table
     */
    public static void dropTable(SQLiteDatabase db) {
        String dropTableString = "DROP TABLE IF EXISTS serviceTypes";
        db.execSQL(dropTableString);
    }
}
