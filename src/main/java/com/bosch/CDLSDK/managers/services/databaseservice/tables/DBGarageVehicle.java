/*
 * Stores garage vehicles per user in SQLite. Each row keeps the user id, the vehicle id, a
 * soft-delete flag and the whole vehicle as JSON written with GsonModule.databaseGson. Writes go
 * through toContentValues and reads go through fromCursor, so only the JSON column carries the
 * vehicle back; the id columns serve as query keys. The normal reads skip rows flagged 1,
 * markVehicleDeleted sets that flag, getDeletedVehicles lists those rows, and deleteVehicle and
 * deleteVehiclesForUser remove rows outright. Every method is static and works on a database the
 * caller has already opened.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.util.LinkedList;

/**
 * Table for garage vehicles
 */
@SuppressWarnings("WeakerAccess")
public class DBGarageVehicle {

    private static final String tableName = "garageVehicle";
    private static final String colID = "id";
    private static final String colUserId = "user_id";
    private static final String colVehicleId = "vehicleId";
    /**
     * Soft-delete flag: 0 for a live row and 1 once markVehicleDeleted has run. The read methods
     * filter on it.
     */
    private static final String colDeleted = "deleted";
    private static final String colJson = "json";

    /**
     * Create the garage vehicle table
     */
    public static void createTable(SQLiteDatabase db) {
        // Nothing makes the user and vehicle id pair unique, so inserting the same vehicle twice
        // gives two separate rows.
        String createTableString =
                "CREATE TABLE " + tableName + " ("
                        + colID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + colUserId + " CHAR, "
                        + colVehicleId + " CHAR, "
                        + colDeleted + " INTEGER, "
                        + colJson + " CHAR); ";
        db.execSQL(createTableString);
    }

    /**
     * Drop the garage vehicle table
     */
    public static void dropTable(SQLiteDatabase db) {
        String dropTableString = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(dropTableString);
    }

    /**
     * Rebuilds a vehicle from the JSON column of the current row only, and a SQL NULL there yields
     * null. Primitives.wrap leaves a non-primitive class unchanged, so the last step is a plain
     * cast that lets null through.
     */
    private static GarageVehicle fromCursor(Cursor cursor) {
        int json = cursor.getColumnIndex(colJson);
        String jsonValue = cursor.getString(json);
        Gson gson = GsonModule.databaseGson;
        Object vehicle = jsonValue == null ? null : gson.fromJson(new StringReader(jsonValue), GarageVehicle.class);
        return Primitives.wrap(GarageVehicle.class).cast(vehicle);
    }

    /**
     * Builds the row for both insert and update. The deleted flag is always written as 0, so
     * updating a vehicle that was marked deleted makes it visible to the normal reads again.
     */
    private static ContentValues toContentValues(GarageVehicle garageVehicle, String userId) {

        ContentValues values = new ContentValues();

        values.put(colUserId, userId);
        values.put(colVehicleId, garageVehicle.getVehicleId());
        values.put(colDeleted, 0);
        Gson gson = GsonModule.databaseGson;
        // Serialized with the runtime class, so fields of a GarageVehicle subclass are kept in the
        // JSON.
        values.put(colJson, garageVehicle == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(garageVehicle, garageVehicle.getClass()));

        return values;
    }

    /**
     * Returns the new row id, or -1 if SQLite reports an error. It does not look for an existing
     * row with the same user and vehicle.
     */
    public static long insertVehicle(SQLiteDatabase mSqLiteDatabase, String userId, GarageVehicle garageVehicle) {
        return mSqLiteDatabase.insert(tableName, null, toContentValues(garageVehicle, userId));
    }

    /**
     * Rewrites every row for this user and vehicle id, whether flagged deleted or not, and returns
     * the count of changed rows. A result of 0 means nothing matched, and no insert follows.
     */
    public static long updateVehicle(SQLiteDatabase mSqLiteDatabase, String userId, GarageVehicle garageVehicle) {
        String isDeleted = colVehicleId + " = ?";

        String[] args = new String[] { userId, String.valueOf(garageVehicle.getVehicleId()) };
        return mSqLiteDatabase.update(tableName, toContentValues(garageVehicle, userId), colUserId + " = ? AND " + isDeleted, args);
    }

    public static GarageVehicle getVehicle(SQLiteDatabase db, String userId, String vehicleId) {

        GarageVehicle garageVehicle = null;

        // A null or empty vehicleId skips the query and the method returns null.
        if(vehicleId != null && !vehicleId.isEmpty()) {
            // Select query
            String query = colUserId + " = ? AND " + colVehicleId + " = ? AND " + colDeleted + " = 0";
            String[] args = new String[]{String.valueOf(userId), vehicleId};

            Cursor cursor = db.query(tableName, null, query, args, null, null, null, null);

            try {
                // Check for results
                if (cursor.moveToFirst()) {
                    // When duplicate rows exist, only the first one the query yields is returned.
                    garageVehicle = fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return garageVehicle;
    }

    /**
     * Returns the user's undeleted vehicles, or null rather than an empty list when there are
     * none, so callers must check for null.
     */
    public static LinkedList<GarageVehicle> getVehicles(SQLiteDatabase db, String userId) {

        LinkedList<GarageVehicle> vehicles = null;

        // Select query
        String query = colUserId + " = ? AND " + colDeleted + " = 0" ;
        String[] args = new String[]{String.valueOf(userId)};

        Cursor cursor = db.query(tableName, null, query, args, null, null, null, null);

        try {
            // Check for results
            if (cursor.moveToFirst()) {

                vehicles = new LinkedList<>();

                do {
                    vehicles.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return vehicles;
    }

    /**
     * Works like getVehicles but selects rows flagged 1. It also returns null when none exist.
     */
    public static LinkedList<GarageVehicle> getDeletedVehicles(SQLiteDatabase db, String userId) {

        LinkedList<GarageVehicle> vehicles = null;

        // Select query
        String query = colUserId + " = ? AND " + colDeleted + " = 1" ;
        String[] args = new String[]{String.valueOf(userId)};

        Cursor cursor = db.query(tableName, null, query, args, null, null, null, null);

        try {
            // Check for results
            if (cursor.moveToFirst()) {

                vehicles = new LinkedList<>();

                do {
                    vehicles.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return vehicles;
    }

    public static boolean hasVehicle(SQLiteDatabase mSqLiteDatabase, String userId, String vehicleId) {
        // Boolean for entry
        boolean entryExists;

        // Select query
        String query = colUserId + " = ? AND " + colVehicleId + " = ? AND " + colDeleted + " = 0";
        // String.valueOf turns a null vehicleId into the literal text null, which is then matched
        // as an ordinary value.
        String[] args = new String[]{userId, String.valueOf(vehicleId)};

        Cursor cursor = mSqLiteDatabase.query(tableName, null, query, args, null, null, null, null);

        try {
            // Check for results
            entryExists = cursor.moveToFirst();
        } finally {
            cursor.close();
        }

        return entryExists;
    }

    /**
     * Hard delete of matching rows regardless of the deleted flag. Returns the number of rows
     * removed.
     */
    public static int deleteVehicle(SQLiteDatabase db, String userId, String vehicleId) {
        return db.delete(tableName, colUserId + " = ? AND " + colVehicleId + " = ?", new String[]{userId, vehicleId});
    }

    /**
     * Sets the flag on every row for this user and vehicle and leaves the JSON untouched. Returns
     * how many rows matched, including ones already flagged.
     */
    public static int markVehicleDeleted(SQLiteDatabase db, String userId, String vehicleId) {
        ContentValues values = new ContentValues();
        values.put(colDeleted, 1);

        return db.update(tableName, values,  colUserId + " = ? AND " + colVehicleId + " = ?", new String[]{userId, vehicleId});
    }

    public static int deleteVehiclesForUser(SQLiteDatabase db, String userId) {
        // Removes all of the user's rows, flagged or not.
        return db.delete(tableName, colUserId + " = ?", new String[]{userId});
    }
}
