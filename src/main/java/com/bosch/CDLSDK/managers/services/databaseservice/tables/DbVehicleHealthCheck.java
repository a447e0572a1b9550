/*
 * Keeps the vehicle health check events in one SQLite table, one row per event with vehicle id,
 * user id, mileage in meters, time and status. Events are written from VehicleHealthCheck objects
 * and read back into new ones, newest first, filtered by vehicle, user and status. The
 * invalidStatus column is written on insert but is not read or filtered by any query here.
 * Deletion works either by event time or by vehicle.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class DbVehicleHealthCheck {

    private DbVehicleHealthCheck() {
    }

    public static void createTable(final SQLiteDatabase db) {
        // tableId is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when
        // insertHealthCheck leaves it out.
        db.execSQL("CREATE TABLE healthChecks (" +
                "tableId INTEGER PRIMARY KEY, " +
                "eventId INTEGER, " +
                "vid CHAR, " +
                "userId CHAR, " +
                "mileage INTEGER, " +
                "timestamp INTEGER, " +
                "status INTEGER, " +
                "invalidStatus INTEGER); "
        );
    }

    public static void dropTable(final SQLiteDatabase db) {
        final String query = "DROP TABLE IF EXISTS healthChecks";
        db.execSQL(query);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public static long insertHealthCheck(final SQLiteDatabase db, final VehicleHealthCheck curVehicleHealthCheck) {
        final ContentValues values = new ContentValues();
        values.put("eventId", curVehicleHealthCheck.getEventId());
        values.put("vid", curVehicleHealthCheck.getVehicleId());
        values.put("userId", curVehicleHealthCheck.getUserId());
        // Mileage is always stored in meters, so readers get a meter value back as an int.
        values.put("mileage", curVehicleHealthCheck.getMileage().getMileage(DistanceValue
                .Unit.METER));
        values.put("timestamp", curVehicleHealthCheck.getEventTimestamp().getMilliseconds());
        values.put("status", curVehicleHealthCheck.getStatus());
        // A deleted check is kept as a row and only marked with 1 in invalidStatus.
        values.put("invalidStatus", curVehicleHealthCheck.isDeleted() ? 1 : 0);
        return db.insert("healthChecks", null, values);
    }

    /**
     * Returns the checks for one vehicle, user and status, newest first, as an untyped list of
     * VehicleHealthCheck; no match gives an empty list.
     */
    public static ArrayList getHealthChecks(final SQLiteDatabase db,
                                            final String vehicleID,
                                            final String userID,
                                            final int status) {
        final Cursor cursor = db.query("healthChecks", null, "vid= ? AND "
                + "userId=? AND " + "status=?", new String[]{vehicleID, userID, String.valueOf(status)}, null, null, "timestamp DESC");
        // The list is sized to the row count before reading, and the cursor is closed in finally
        // even if building a check throws.
        final ArrayList vehicleHealthCheckList = new ArrayList(cursor.getCount());
        try {
            if (cursor.moveToFirst()) {
                do {
                    final int eventIdColumn = cursor.getColumnIndex("eventId");
                    final VehicleHealthCheck vehicleHealthCheck =
                            new VehicleHealthCheck(
                                    cursor.isNull(eventIdColumn) ? null : cursor.getLong(eventIdColumn),
                                    cursor.getString(cursor.getColumnIndex("vid")),
                                    cursor.getString(cursor.getColumnIndex("userId")),
                                    cursor.getInt(cursor.getColumnIndex("mileage")),
                                    cursor.getLong(cursor.getColumnIndex("timestamp")),
                                    cursor.getInt(cursor.getColumnIndex("status"))
                            );
                    vehicleHealthCheckList.add(vehicleHealthCheck);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return vehicleHealthCheckList;
    }

    /**
     * Returns the newest check of a vehicle for a user, or null when there is none; the limit of 1
     * means at most one row is read.
     */
    public static VehicleHealthCheck getLatestHealthCheck(final SQLiteDatabase db, final String vehicleId, final
            String userId) {
        try (
                Cursor cursor = db.query(
                        "healthChecks",
                        null,
                        "vid= ? AND " + "userId=?",
                        new String[]{vehicleId, userId},
                        null,
                        null,
                        "timestamp DESC",
                        "1")
        ) {
            if (cursor.moveToFirst()) {
                final int eventIdColumn = cursor.getColumnIndex("eventId");
                return new VehicleHealthCheck(
                        cursor.isNull(eventIdColumn) ? null : cursor.getLong(eventIdColumn),
                        cursor.getString(cursor.getColumnIndex("vid")),
                        cursor.getString(cursor.getColumnIndex("userId")),
                        cursor.getInt(cursor.getColumnIndex("mileage")),
                        cursor.getLong(cursor.getColumnIndex("timestamp")),
                        cursor.getInt(cursor.getColumnIndex("status"))
                );
            }
        }
        return null;
    }

    /**
     * Returns every check of a user across all vehicles, newest first, or an empty list.
     */
    public static ArrayList<VehicleHealthCheck> getHealthChecksForUser(final SQLiteDatabase db, final String userId) {
        final ArrayList<VehicleHealthCheck> vehicleHealthCheckList = new ArrayList<>();
        try (
                Cursor cursor = db.query(
                        "healthChecks",
                        null,
                        "userId=?",
                        new String[]{userId},
                        null,
                        null,
                        "timestamp DESC")
        ) {
            if (cursor.moveToFirst()) {
                do {
                    final int eventIdColumn = cursor.getColumnIndex("eventId");
                    final VehicleHealthCheck vehicleHealthCheck =
                            new VehicleHealthCheck(
                                    cursor.isNull(eventIdColumn) ? null : cursor.getLong(eventIdColumn),
                                    cursor.getString(cursor.getColumnIndex("vid")),
                                    cursor.getString(cursor.getColumnIndex("userId")),
                                    cursor.getInt(cursor.getColumnIndex("mileage")),
                                    cursor.getLong(cursor.getColumnIndex("timestamp")),
                                    cursor.getInt(cursor.getColumnIndex("status"))
                            );
                    vehicleHealthCheckList.add(vehicleHealthCheck);
                } while (cursor.moveToNext());
            }
        }
        return vehicleHealthCheckList;
    }

    /**
     * Rows are matched only by timestamp, so any row with the same time is removed whatever its
     * vehicle or user; the result is the number of rows deleted.
     */
    public static long deleteHealthCheck(final SQLiteDatabase db, final VehicleHealthCheck curVehicleHealthCheck) {
        return db.delete("healthChecks",
                "timestamp=?",
                new String[]{String.valueOf(curVehicleHealthCheck.getTimestampMs())});
    }

    /**
     * Removes every check of the vehicle for all users and returns how many rows were deleted.
     */
    public static int deleteHealthChecksForVehicle(final SQLiteDatabase db,
                                                   final String vehicleId) {
        return db.delete("healthChecks",
                "vid= ?",
                new String[]{String.valueOf(vehicleId)});
    }

}
