/*
 * Keeps refueling events in SQLite, one row per event. The vehicle id, trip id, uuid, timestamps
 * and mileage in meters sit in separate columns beside the full Refueling as JSON from
 * GsonModule.databaseGson. toContentValues feeds inserts and updates, and fromCursor reads back
 * only the JSON. Both update and delete address a row by uuid when the model has one, and by event
 * id otherwise. The list reads return events newest first by the stored event timestamp.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.util.ArrayList;

public class DBRefueling {

    private static final String tableName = "refueling";
    /**
     * This is an integer primary key without AUTOINCREMENT, so when no event id is supplied SQLite
     * picks the rowid.
     */
    private static final String colEventId = "id";
    private static final String colVehicleId = "vid";
    private static final String colTripId = "tid";
    private static final String colUuid = "uuid";
    private static final String colModified = "timestampModified";
    private static final String colDeleted = "timestampDeleted";
    private static final String colTimestampLastSync = "timestampLastSync";
    private static final String colMil = "mil";
    private static final String colEventTimestamp = "timestamp";
    private static final String colJson = "json";

    /**
     * Create the Refueling table
     */
    public static void createTable(SQLiteDatabase db) {
        String createTableString =
                "CREATE TABLE " + tableName + " ("
                        + colEventId + " INTEGER PRIMARY KEY , "
                        + colVehicleId + " CHAR, "
                        + colTripId + " INTEGER, "
                        + colUuid + " CHAR, "
                        + colModified + " LONG, "
                        + colDeleted + " LONG, "
                        + colTimestampLastSync + " LONG, "
                        + colMil + " DOUBLE, "
                        + colEventTimestamp + " LONG, "
                        + colJson + " CHAR); ";
        db.execSQL(createTableString);
    }

    /**
     * Drop the Refueling table
     */
    public static void dropTable(SQLiteDatabase db) {
        String dropTableString = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(dropTableString);
    }

    private static ContentValues toContentValues(Refueling refuelingModel) {
        ContentValues values = new ContentValues();

        // A null event id leaves the column out. SQLite then assigns one on insert, and on update
        // the existing key stays.
        if(refuelingModel.getEventId() != null) {
            values.put(colEventId, refuelingModel.getEventId());
        }

        values.put(colVehicleId, refuelingModel.getVehicleId());
        values.put(colTripId, refuelingModel.getTripId());
        values.put(colUuid, refuelingModel.getUuid());
        // When no modified time is set, the event time is stored in its place.
        values.put(colModified, refuelingModel.getTimestampModified() != null ? refuelingModel.getTimestampModified().getMilliseconds() : refuelingModel.getEventTimestamp().getMilliseconds());
        // Truncates the event time to whole seconds: 1234567 ms becomes 1234567 - 567 = 1234000. A
        // negative value is cut toward zero, because Java's % keeps the sign of the dividend.
        values.put(colEventTimestamp, refuelingModel.getEventTimestamp().getMilliseconds() - refuelingModel.getEventTimestamp().getMilliseconds() % 1000L);
        values.put(colTimestampLastSync, refuelingModel.getTimestampSync());

        // Mileage is requested in meters, so the column holds one unit across all rows.
        values.put(colMil, refuelingModel.getMileage(DistanceValue.Unit.METER));

        Gson gson = GsonModule.databaseGson;
        values.put(colJson, refuelingModel == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(refuelingModel, refuelingModel.getClass()));

        return values;
    }

    /**
     * Chooses the key the same way as deleteRefueling: uuid if present, otherwise event id.
     * Returns the number of updated rows widened to long, and 0 if nothing matched.
     */
    public static long updateRefueling(SQLiteDatabase db, Refueling refuelingModel) {
        if (refuelingModel.getUuid() == null) {
            return db.update(tableName, toContentValues(refuelingModel), colEventId + "= ? ", new String[]{String.valueOf(refuelingModel.getEventId())});

        } else {
            return db.update(tableName, toContentValues(refuelingModel), colUuid + "= ? ", new String[]{refuelingModel.getUuid()});

        }
    }

    /**
     * Returns the new row id, or -1 when SQLite reports an error, for example when a supplied
     * event id already exists.
     */
    public static long insertRefueling(SQLiteDatabase db,Refueling refuelingModel){

        return db.insert(tableName, null, toContentValues(refuelingModel));
    }

    public static long deleteRefueling(SQLiteDatabase db, Refueling refuelingModel) {
        if (refuelingModel.getUuid() == null) {
            return db.delete(tableName, colEventId + "= ?", new String[]{String.valueOf(refuelingModel.getEventId())});
        }
        return db.delete(tableName, colUuid + "= ?", new String[]{refuelingModel.getUuid()});
    }

    /**
     * Removes every refueling for the vehicle, across all of its trips.
     */
    public static int deleteRefuelingsForVehicle(SQLiteDatabase db, String vehicleId) {
        return db.delete(tableName, colVehicleId + "= ?", new String[]{String.valueOf(vehicleId)});
    }

    /**
     * Only the JSON column is read. Values held only in the other columns, such as the rounded
     * event timestamp or the last sync time, do not reach the returned object.
     */
    private static Refueling fromCursor(Cursor cursor){
        Gson gson = GsonModule.databaseGson;
        int json = cursor.getColumnIndex(colJson);
        String jsonValue = cursor.getString(json);
        Object refuelingModel = jsonValue == null ? null : gson.fromJson(new StringReader(jsonValue), Refueling.class);
        return Primitives.wrap(Refueling.class).cast(refuelingModel);
    }

    /**
     * Returns the vehicle's refuelings newest first, or null when none exist.
     */
    public static ArrayList<Refueling> getRefuelings(SQLiteDatabase db, String vehicleId){
        ArrayList<Refueling> refuelingModels = null;
        Cursor cursor = db.query(tableName, null, colVehicleId + " = ?", new String[]{String.valueOf(vehicleId)}, null, null, colEventTimestamp + " desc",null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    // Sized from the row count so the list does not regrow while it is filled.
                    refuelingModels = new ArrayList<>(cursor.getCount());

                    do {
                        refuelingModels.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return refuelingModels;
    }


    /**
     * Same as getRefuelings, but across all vehicles.
     */
    public static ArrayList<Refueling> getAllRefuelings(SQLiteDatabase db){
        ArrayList<Refueling> refuelingModels = null;
        Cursor cursor = db.query(tableName, null, null, null, null, null, colEventTimestamp + " desc", null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    refuelingModels = new ArrayList<>(cursor.getCount());
                    do {

                        refuelingModels.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return refuelingModels;
    }

    /**
     * Stamps the sync time on every refueling that has the given trip id. Returns how many rows
     * changed.
     */
    public static long updateTimestampLastSync(SQLiteDatabase db, long tripId, long timestampLastSync) {
        ContentValues values = new ContentValues();
        values.put(colTimestampLastSync, timestampLastSync);

        String isDeleted = colTripId + " = ?";

        return db.update(tableName, values, isDeleted, new String[] { String.valueOf(tripId) });
    }
}
