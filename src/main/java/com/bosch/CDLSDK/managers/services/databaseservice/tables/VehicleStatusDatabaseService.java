/*
 * Keeps one row of vehicle status per vid in a single SQLite table, with battery status, fuel
 * level, fuel level percent and oil level each stored as a JSON string made by the injected Gson.
 * Each setter first reads the whole row through getValues. If no row exists, it inserts one
 * holding only vid and its own column. Otherwise it writes the row back with its one column
 * replaced. Getters query a single column and parse it back, returning null when nothing is found,
 * and createTable must have run before any read or write.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.managers.services.databaseservice.BaseDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.carstatus.BatteryStatus;
import com.bosch.CDLSDK.model.carstatus.FuelLevel;
import com.bosch.CDLSDK.model.carstatus.OilStatus;
import com.google.gson.Gson;

import javax.inject.Inject;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;

public class VehicleStatusDatabaseService extends BaseDatabaseService {

    /**
     * Gson qualified for database use; it both writes every status column and parses it back, so
     * the two sides stay in the same JSON shape.
     */
    private final Gson gson;

    @Inject
    public VehicleStatusDatabaseService(Database database, @Parser(Parser.Type.Database) Gson gson) {
        super(database);
        this.gson = gson;
    }


    /**
     * Columns are created in the order vid, batteryStatus, fuelLevel, fuelLevelPercent, oilLevel,
     * and getValues reads them by these positions 0 to 4, so reordering here shifts every value.
     * There is no key or unique constraint on vid; a single row per vid holds only because the
     * setters insert after finding none.
     */
    public static void createTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE vehicleStatusTable (" +
                "vid CHAR, " +
                "batteryStatus CHAR, " +
                "fuelLevel CHAR, " +
                "fuelLevelPercent CHAR, " +
                "oilLevel CHAR); " );
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS vehicleStatusTable");
    }

    /**
     * Returns the first row whose vid matches, with all five columns copied, or null when no row
     * matches or reading throws (the exception is logged). The setters take null to mean they must
     * insert rather than update.
     */
    private ContentValues getValues(String vid) {
        SQLiteDatabase db = database.getDatabase();

        // A null column list selects every column in table order, which is what the fixed indices
        // below rely on.
        Cursor cursor = db.query(
                "vehicleStatusTable",
                null,
                "vid=?",
                new String[]{vid},
                null,
                null,
                null);

        try {
            if (cursor.moveToFirst()) {
                // The 4 is only an initial size; ContentValues grows to take the fifth value.
                ContentValues row = new ContentValues(4);
                row.put("vid", cursor.getString(0));

                row.put("batteryStatus", cursor.getString(1));
                row.put("fuelLevel", cursor.getString(2));
                row.put("fuelLevelPercent", cursor.getString(3));
                row.put("oilLevel", cursor.getString(4));

                return row;
            }
        } catch (Exception e) {
            Timber.e(e, "Getting record failed!");
        } finally {
            // Runs on the return path and after a caught exception alike, so the cursor is closed
            // in every case.
            cursor.close();
        }

        return null;
    }

    /**
     * Example: with an existing row holding batteryStatus JSON and NULL oilLevel, the update
     * branch copies batteryStatus back unchanged and writes the new oilLevel; with no row, the
     * insert leaves batteryStatus, fuelLevel and fuelLevelPercent NULL.
     */
    public void setOilStatus(OilStatus oilStatus, String vid) {
        ContentValues contentValues = getValues(vid);

        if (contentValues == null) {
            contentValues = new ContentValues(2);
            contentValues.put("vid", vid);
            contentValues.put("oilLevel", gson.toJson(oilStatus, OilStatus.class));

            database.getDatabase().insert(
                    "vehicleStatusTable",
                    null,
                    contentValues);
        } else {
            contentValues.remove("oilLevel");
            contentValues.put("oilLevel", gson.toJson(oilStatus, OilStatus.class));

            // The update writes back all five columns read by getValues, vid included, and every
            // row matching vid receives these values.
            database.getDatabase().update(
                    "vehicleStatusTable",
                    contentValues,
                    "vid=?",
                    new String[]{vid});
        }
    }

    /**
     * Same read-then-insert-or-update sequence as setOilStatus, applied to the fuelLevel column
     * only.
     */
    public void setFuelLevel(FuelLevel fuelLevel, String vid) {
        ContentValues contentValues = getValues(vid);

        if (contentValues == null) {
            contentValues = new ContentValues(2);
            contentValues.put("vid", vid);
            contentValues.put("fuelLevel", gson.toJson(fuelLevel, FuelLevel.class));

            database.getDatabase().insert(
                    "vehicleStatusTable",
                    null,
                    contentValues);
        } else {
            contentValues.remove("fuelLevel");
            contentValues.put("fuelLevel", gson.toJson(fuelLevel, FuelLevel.class));

            database.getDatabase().update(
                    "vehicleStatusTable",
                    contentValues,
                    "vid=?",
                    new String[]{vid});
        }
    }

    /**
     * Serializes a FuelLevel, the same type setFuelLevel uses, but into the separate
     * fuelLevelPercent column; the two values are kept independently.
     */
    public void setFuelLevelPercent(FuelLevel fuelLevelPercent, String vid) {
        ContentValues contentValues = getValues(vid);

        if (contentValues == null) {
            contentValues = new ContentValues(2);
            contentValues.put("vid", vid);
            contentValues.put("fuelLevelPercent", gson.toJson(fuelLevelPercent, FuelLevel.class));

            database.getDatabase().insert(
                    "vehicleStatusTable",
                    null,
                    contentValues);
        } else {
            contentValues.remove("fuelLevelPercent");
            contentValues.put("fuelLevelPercent", gson.toJson(fuelLevelPercent, FuelLevel.class));

            database.getDatabase().update(
                    "vehicleStatusTable",
                    contentValues,
                    "vid=?",
                    new String[]{vid});
        }
    }

    /**
     * Same read-then-insert-or-update sequence, applied to the batteryStatus column.
     */
    public void setBatteryStatus(BatteryStatus batteryStatus, String vid) {
        ContentValues contentValues = getValues(vid);

        if (contentValues == null) {
            contentValues = new ContentValues(2);
            contentValues.put("vid", vid);
            contentValues.put("batteryStatus", gson.toJson(batteryStatus, BatteryStatus.class));

            database.getDatabase().insert(
                    "vehicleStatusTable",
                    null,
                    contentValues);
        } else {
            contentValues.remove("batteryStatus");
            contentValues.put("batteryStatus", gson.toJson(batteryStatus, BatteryStatus.class));

            database.getDatabase().update(
                    "vehicleStatusTable",
                    contentValues,
                    "vid=?",
                    new String[]{vid});
        }
    }

    /**
     * Returns null when no row matches; a row created by another setter has NULL here, and Gson
     * returns null for a null string, so that case also yields null.
     */
    public BatteryStatus getBatteryStatus(String vid) {
        SQLiteDatabase db = database.getDatabase();
        BatteryStatus batteryStatus = null;

        Cursor cursor = db.query("vehicleStatusTable",
                new String[] {"batteryStatus"},
                "vid=?",
                new String[] {vid},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read if several share the vid.
                batteryStatus = gson.fromJson(cursor.getString(0), BatteryStatus.class);
            }
        } finally {
            cursor.close();
        }

        return batteryStatus;
    }

    public FuelLevel getFuelLevel(String vid) {
        SQLiteDatabase db = database.getDatabase();
        FuelLevel fuelLevel = null;

        Cursor cursor = db.query("vehicleStatusTable",
                new String[] {"fuelLevel"},
                "vid=?",
                new String[] {vid},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                fuelLevel = gson.fromJson(cursor.getString(0), FuelLevel.class);
            }
        } finally {
            cursor.close();
        }

        return fuelLevel;
    }

    /**
     * Parses the fuelLevelPercent column into a FuelLevel; null when the row or the value is
     * missing.
     */
    public FuelLevel getFuelLevelPercent(String vid) {
        SQLiteDatabase db = database.getDatabase();
        FuelLevel fuelLevel = null;

        Cursor cursor = db.query("vehicleStatusTable",
                new String[] {"fuelLevelPercent"},
                "vid=?",
                new String[] {vid},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                fuelLevel = gson.fromJson(cursor.getString(0), FuelLevel.class);
            }
        } finally {
            cursor.close();
        }

        return fuelLevel;
    }

    /**
     * Reads the oilLevel column; the filter "vid= ?" matches the same rows as "vid=?" used
     * elsewhere.
     */
    public OilStatus getOilStatus(String vid) {
        SQLiteDatabase db = database.getDatabase();
        OilStatus oilStatus = null;

        Cursor cursor = db.query("vehicleStatusTable",
                new String[] {"oilLevel"},
                "vid= ?",
                new String[] {vid},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                oilStatus = gson.fromJson(cursor.getString(0), OilStatus.class);
            }
        } finally {
            cursor.close();
        }

        return oilStatus;
    }

    /**
     * The delete runs as soon as this method is called, not on subscription, because
     * Observable.just receives the already computed count of deleted rows. String.valueOf turns a
     * null vid into the text "null", which is then matched literally.
     */
    public ScalarSynchronousObservable deleteAllByVid(String vid) {
        SQLiteDatabase db = database.getDatabase();

        // The cast holds because RxJava 1's just returns a ScalarSynchronousObservable.
        return (ScalarSynchronousObservable) Observable.just(db.delete("vehicleStatusTable", "vid" + " = ?", new String[]{String.valueOf(vid)}));

    }

}
