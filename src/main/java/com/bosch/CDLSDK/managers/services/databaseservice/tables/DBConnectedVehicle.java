/*
 * Stores a user's connected vehicles in the SQLite table vehicle. Each whole vehicle is saved as
 * JSON through the shared database Gson, and a few fields are copied into their own columns so SQL
 * can filter on them. Writes go through toContentValues and reads through cursorToVehicle, which
 * rebuilds the object from json and then overwrites four fields from their columns, so those
 * columns win over the JSON. Single-vehicle writes and lookups match user_id together with vid,
 * while the diaxId helpers match vid alone across all users.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import java.util.AbstractCollection;
import java.util.ArrayList;

import timber.log.Timber;

public class DBConnectedVehicle
{

    /**
     * Creates thirteen columns. upgradeTable repeats this statement and copies rows by position,
     * so a column added here must also be added there.
     */
    public static void createTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("CREATE TABLE vehicle (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "vid CHAR, " +
                "diaxId CHAR, " +
                "user_id LONG, " + "tankCapacity INTEGER, " + "vin CHAR, " + "fasIdent CHAR, " +
                "timestampLastSync LONG, " + "rev CHAR, " + "deleted LONG, " + "json CHAR, " + "manualVin INTEGER, " +
                "modified INTEGER); ");
    }

    public static void dropTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("DROP TABLE IF EXISTS vehicle");
    }

    /**
     * Moves a table with the first twelve columns, in this order, to the current layout by
     * renaming it, recreating it and copying rows across. SELECT * maps by position, so an old
     * table with a different column count makes the INSERT fail.
     */
    public static void upgradeTable(final SQLiteDatabase p_db)
    {
        // A table named TEMP must not already exist, or the rename fails.
        p_db.execSQL("ALTER TABLE vehicle RENAME TO TEMP");

        p_db.execSQL("CREATE TABLE vehicle (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "vid CHAR, " +
                "diaxId CHAR, " +
                "user_id LONG, " + "tankCapacity INTEGER, " + "vin CHAR, " + "fasIdent CHAR, " +
                "timestampLastSync LONG, " + "rev CHAR, " + "deleted LONG, " + "json CHAR, " + "manualVin INTEGER, " +
                "modified INTEGER); ");

        // Copies the old rows over, filling the added last column with 0.
        p_db.execSQL("INSERT INTO vehicle SELECT *, 0 FROM TEMP");
        p_db.execSQL("DROP TABLE TEMP");
    }

    /**
     * Each flag is true only when its column holds exactly 1. timestampLastSync reads as 0 when it
     * was never written.
     */
    private static ConnectedVehicle cursorToVehicle(final Cursor p_cursor)
    {
        final String json = p_cursor.getString(p_cursor.getColumnIndex("json"));
        final ConnectedVehicle cv = GsonModule.databaseGson.fromJson(json, ConnectedVehicle.class);

        cv.setManualVin(1 == p_cursor.getInt(p_cursor.getColumnIndex("manualVin")));
        // Read from the column rather than the JSON, so a markVehicleDeleted call, which only sets
        // this column, shows on the next read.
        cv.setDeleted(1 == p_cursor.getInt(p_cursor.getColumnIndex("deleted")));
        cv.setModified(1 == p_cursor.getInt(p_cursor.getColumnIndex("modified")));
        cv.setTimestampSync(p_cursor.getLong(p_cursor.getColumnIndex("timestampLastSync")));
        return cv;
    }

    /**
     * timestampLastSync is left out when the value is 0 or less, so an update keeps the stored
     * time. diaxId is never set here, so updateVehicle leaves it as it was.
     */
    private static ContentValues toContentValues(final ConnectedVehicle p_vehicle, final long userId)
    {
        final ContentValues values = new ContentValues();
        values.put("vid", p_vehicle.getVehicleId());
        values.put("user_id", userId);
        values.put("vin", p_vehicle.getVin());
        values.put("manualVin", (p_vehicle.isManualVin()) ? 1 : 0);
        values.put("rev", p_vehicle.getRev());
        values.put("deleted", p_vehicle.isDeleted() ? 1 : 0);
        values.put("modified", p_vehicle.isModified() ? 1 : 0);
        if (p_vehicle.getTimestampSync() > 0)
        {
            values.put("timestampLastSync", p_vehicle.getTimestampSync());
        }

        try
        {
            values.put("json", GsonModule.databaseGson.toJson(p_vehicle, ConnectedVehicle.class));
        }
        catch (StackOverflowError ste)
        {
            Timber.e(p_vehicle.toString());
        }
        return values;
    }

    public static long insertVehicle(final SQLiteDatabase p_db, final long userId, final
    ConnectedVehicle p_vehicle)
    {
        final ContentValues values = toContentValues(p_vehicle, userId);
        // Nothing is inserted when serialization failed. -1 is also what SQLiteDatabase.insert
        // returns on error.
        if (!values.containsKey("json"))
        {
            return -1;
        }
        return p_db.insert("vehicle", null, values);
    }

    /**
     * Returns the number of rows changed, 0 when none match. It has no json check, so after a
     * serialization failure the other columns still change and the old json stays.
     */
    public static long updateVehicle(final SQLiteDatabase p_db, final long userId, final
    ConnectedVehicle p_vehicle)
    {
        final String[] whereArgs = {String.valueOf(userId), p_vehicle.getVehicleId()};
        return p_db.update("vehicle", toContentValues(p_vehicle, userId), "user_id = ? AND vid = ?",
                whereArgs);
    }

    /**
     * Returns the first match or null, soft-deleted rows included.
     */
    public static ConnectedVehicle getVehicle(final SQLiteDatabase p_db, final long userId, final
    String p_vehicleId)
    {
        final String[] selectionArgs = {String.valueOf(userId), p_vehicleId};
        final Cursor c = p_db.query("vehicle", null, "user_id = ? AND vid = ?", selectionArgs,
                null, null,
                null, null);
        try
        {
            return c.moveToFirst() ? cursorToVehicle(c) : null;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Skips rows marked deleted, so the VIN of a soft-deleted vehicle yields null.
     */
    public static ConnectedVehicle getVehicleByVin(final SQLiteDatabase p_db, final long userId,
                                                   final String p_vin)
    {
        final String[] selectionArgs = {String.valueOf(userId), p_vin};
        final Cursor c = p_db.query("vehicle", null, "user_id = ? AND vin = ? AND deleted = 0",
                selectionArgs, null, null, null, null);
        try
        {
            return c.moveToFirst() ? cursorToVehicle(c) : null;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Returns null, not an empty list, when the user has no rows. Deleted rows are included.
     */
    public static ArrayList<ConnectedVehicle> getVehicles(final SQLiteDatabase p_db, final long userId)
    {
        final String selectionArgs = String.valueOf(userId);
        final Cursor c = p_db.query("vehicle", null, "user_id = ?", new String[]{selectionArgs},
                null, null, null, null);
        try
        {
            ArrayList<ConnectedVehicle> result = null;
            if (c.moveToFirst())
            {
                result = new ArrayList<>(c.getCount());
                do
                {
                    result.add(cursorToVehicle(c));
                }
                while (c.moveToNext());
            }
            return result;
        }
        finally
        {
            c.close();
        }
    }

    public static boolean hasVehicle(final SQLiteDatabase p_db, final long userId, final
    String p_vehicleId)
    {
        final Cursor c = p_db.query("vehicle", null,
                "user_id = ? AND vid = ?",
                new String[]{String.valueOf(userId), String.valueOf(p_vehicleId)}, null, null, null, null);
        try
        {
            return c.moveToFirst();
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Soft delete that changes only the deleted column. The row stays readable through getVehicle
     * and getVehicles.
     */
    public static int markVehicleDeleted(final SQLiteDatabase p_db, final long userId, final
    String p_vehicleId)
    {
        final String[] whereArgs = {
                String.valueOf(userId), p_vehicleId
        };

        final ContentValues values = new ContentValues();
        values.put("deleted", 1);

        return p_db.update("vehicle", values, "user_id = ? AND vid = ?", whereArgs);
    }

    public static int deleteVehicle(SQLiteDatabase p_db, long userId, String p_vehicleId)
    {
        return p_db.delete("vehicle", "user_id = ? AND vid = ?",
                new String[]{String.valueOf(userId), p_vehicleId});
    }

    /**
     * Matches vid alone, so every user's row for that vehicle gets the new value.
     */
    public static long updateDiaxId(final SQLiteDatabase p_db, final String diaxId, final String vid)
    {
        final ContentValues values = new ContentValues();
        values.put("diaxId", diaxId);
        return p_db.update("vehicle", values, "vid=?", new String[]{vid});
    }

    /**
     * Null when no row matches or the column is NULL. Errors while reading the cursor are logged
     * and also give null.
     */
    public static String getDiaxId(final SQLiteDatabase p_db, final String vid)
    {
        String result = null;
        final Cursor cursor = p_db.query("vehicle", new String[]{"diaxId"}, "vid = ?", new String[]{vid},
                null, null, null);
        try
        {
            if (cursor.moveToFirst())
            {
                result = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Query for diax content failed!");
        }
        finally
        {
            cursor.close();
        }
        return result;
    }

    /**
     * One entry per row across all users, with duplicates and NULLs kept. Returns null when the
     * table is empty.
     */
    public static String[] getAllDiaxIds(final SQLiteDatabase p_db)
    {
        String[] result = null;
        final Cursor cursor = p_db.query("vehicle", new String[]{"diaxId"}, null, null, null, null,
                null);
        try
        {
            if (cursor.moveToFirst())
            {
                final int count = cursor.getCount();
                result = new String[count];
                int current = 0;
                do
                {
                    result[current++] = cursor.getString(0);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Query for diax content failed!");
        }
        finally
        {
            cursor.close();
        }
        return result;
    }

    /**
     * Non-deleted manually entered VINs across all users. Returns an empty array rather than null.
     */
    public static String[] getManualVins(final SQLiteDatabase p_db)
    {
        final Cursor cursor = p_db.query("vehicle", new String[]{"vin"},
                "vin IS NOT NULL AND manualVin = 1 AND deleted = 0", null, null, null, null,
                null);
        AbstractCollection<String> vins = new ArrayList<>();
        try
        {
            if (cursor.moveToFirst())
            {
                vins = new ArrayList<>(cursor.getCount());
                do
                {
                    final String vin = cursor.getString(0);
                    vins.add(vin);
                }
                while (cursor.moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return vins.toArray(new String[vins.size()]);
    }

    /**
     * The limit "1" stops at the first modified row of this user, deleted rows included. Read
     * errors are logged and give false.
     */
    public static boolean hasModifiedVehicles(final SQLiteDatabase pDb, final long pUserId)
    {
        final Cursor cursor = pDb.query("vehicle", new String[]{"id"}, "user_id = ? AND modified = 1",
                new String[]{String.valueOf(pUserId)}, null, null, null, "1");
        boolean result = false;
        try
        {
            if (cursor.moveToFirst())
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Query for diax content failed!");
        }
        finally
        {
            cursor.close();
        }
        return result;
    }
}
