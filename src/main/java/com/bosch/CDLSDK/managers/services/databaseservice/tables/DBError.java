/*
 * Stores vehicle error events in errorVehicle. Flags, code, parent link and timestamp sit in
 * columns, and the whole Error is kept as JSON made by a Gson the caller passes in. Every write
 * goes through toContentValues and every read through cursorToError. An event can point through
 * parentUUID to another event's uuid, and getUnfixedErrors uses these links to hide events settled
 * by a fixed entry. List queries return events newest first by the timestamp column.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.model.carhealth.Error;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.util.ArrayList;

public final class DBError
{

    /**
     * id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the event id can be stored as the row
     * id, and SQLite assigns one when it is left out.
     */
    public static void createTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("CREATE TABLE errorVehicle (" +
                "id INTEGER PRIMARY KEY , " +
                "uuid CHAR, " +
                "parentUUID CHAR, " +
                "vid CHAR, " +
                "timestamp LONG, " +
                "code CHAR, " +
                "fixed INTEGER, " +
                "permanent INTEGER, " +
                "sporadic INTEGER, " +
                "static INTEGER, " +
                "json CHAR); ");
    }

    public static void dropTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("DROP TABLE IF EXISTS errorVehicle");
    }

    public static int deleteByVehicle(final SQLiteDatabase p_db, final String p_vehicleId)
    {
        return p_db.delete("errorVehicle", "vid = ?", new String[]{String.valueOf(p_vehicleId)});
    }

    /**
     * SQLiteDatabase.insert reports a failed insert, such as an event id already stored, as -1
     * instead of throwing.
     */
    public static long insertError(final SQLiteDatabase p_db, final Error p_error, final Gson p_gson)
    {
        return p_db.insert("errorVehicle", null, toContentValues(p_error, p_gson));
    }

    /**
     * Matches by vehicle and uuid, not by id. Returns the number of rows changed.
     */
    public static long updateError(final SQLiteDatabase p_db, final Error p_error, final Gson p_gson)
    {
        return p_db.update("errorVehicle", toContentValues(p_error, p_gson), "vid = ? AND uuid = ?",
                new String[]{p_error.getVehicleId(), p_error.getUuid()});
    }

    /**
     * An event id of null or 0 is left out so SQLite picks the row id. The timestamp prefers the
     * creation time and falls back to the event time, so one of them must be non-null.
     */
    public static ContentValues toContentValues(final Error p_error, final Gson p_gson)
    {
        final ContentValues values = new ContentValues();
        if (p_error.getEventId() != null && p_error.getEventId() != 0)
        {
            values.put("id", p_error.getEventId());
        }
        values.put("uuid", p_error.getUuid());
        values.put("parentUUID", p_error.getParentUUID());
        values.put("vid", p_error.getVehicleId());
        values.put("timestamp", p_error.getCreationTimestamp() != null ? p_error.getCreationTimestamp()
                .getMilliseconds() : p_error.getEventTimestamp().getMilliseconds());
        values.put("fixed", (p_error.isFixed()) ? 1 : 0);
        values.put("permanent", (p_error.isPermanent()) ? 1 : 0);
        values.put("sporadic", (p_error.isSporadic()) ? 1 : 0);
        values.put("static", (p_error.isStatic()) ? 1 : 0);
        values.put("code", p_error.getDtc());
        if (p_error != null)
        {
            values.put("json", p_gson.toJson(p_error, p_error.getClass()));
        }
        else
        {
            values.put("json", p_gson.toJson(JsonNull.INSTANCE));
        }
        return values;
    }

    /**
     * Only json is read. The flag columns serve SQL filtering and are not applied back to the
     * object.
     */
    public static Error cursorToError(final Cursor p_cursor, final Gson p_gson)
    {
        final String json = p_cursor.getString(p_cursor.getColumnIndex("json"));
        return p_gson.fromJson(json, Error.class);
    }

    /**
     * The schema puts no UNIQUE constraint on uuid, so several rows can match. The newest by
     * timestamp wins, or null when none match.
     */
    public static Error getLatestError(final SQLiteDatabase p_db, final String p_uuid, final Gson
            p_gson)
    {
        final Cursor c = p_db.query("errorVehicle", null, "uuid = ?",
                new String[]{String.valueOf(p_uuid)}, null, null, "timestamp desc", null);
        try
        {
            return c.moveToFirst() ? cursorToError(c, p_gson) : null;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Returns a vehicle's unfixed events minus those settled by a fixed row. A fixed row's
     * parentUUID hides the event with that uuid and every event sharing that parentUUID. Example:
     * root A is unfixed, child B has parentUUID A and is unfixed, and C has parentUUID A and is
     * fixed, so A and B are both dropped. Unlike getErrors, an empty list is returned instead of
     * null.
     */
    public static ArrayList<Error> getUnfixedErrors(final SQLiteDatabase p_db, final String
            p_vehicleId, final Gson p_gson)
    {
        // The IS NULL branch keeps root events, because NOT IN yields NULL rather than true for a
        // NULL parentUUID. The subqueries drop NULLs, since one NULL in a NOT IN list makes the
        // test unknown for every row. The same vehicle id binds all three placeholders.
        final Cursor c = p_db.query("errorVehicle", null, "vid=? AND fixed=0 AND uuid NOT IN " +
                        "(SELECT parentUUID FROM errorVehicle WHERE vid=? AND fixed=1 AND parentUUID IS NOT NULL) " +
                        "AND (parentUUID IS NULL OR parentUUID NOT IN (SELECT parentUUID FROM errorVehicle " +
                        "WHERE vid=? AND fixed=1 AND parentUUID IS NOT NULL))",
                new String[]{p_vehicleId, p_vehicleId, p_vehicleId}, null, null, "timestamp desc", null);
        try
        {
            ArrayList<Error> result = null;
            if (c.moveToFirst())
            {
                result = new ArrayList<>(c.getCount());
                do
                {
                    result.add(cursorToError(c, p_gson));
                }
                while (c.moveToNext());
            }
            else
            {
                result = new ArrayList<>(0);
            }
            return result;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * fixed picks fixed events (true), unfixed events (false) or all events (null). The result is
     * null, not an empty list, when nothing matches.
     */
    public static ArrayList<Error> getErrors(final SQLiteDatabase p_db, final String
            p_vehicleId, final Boolean fixed, final Gson p_gson)
    {
        String whereFixed;
        whereFixed = "vid = ?";
        if (fixed != null)
        {
            if (fixed)
            {
                whereFixed = whereFixed + " AND fixed = 1";
            }
            else
            {
                whereFixed = whereFixed + " AND fixed = 0";
            }
        }
        final Cursor c = p_db.query("errorVehicle", null, whereFixed,
                new String[]{String.valueOf(p_vehicleId)}, null, null, "timestamp desc", null);
        try
        {
            ArrayList<Error> result = null;
            if (c.moveToFirst())
            {
                result = new ArrayList<>(c.getCount());
                do
                {
                    result.add(cursorToError(c, p_gson));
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

}
