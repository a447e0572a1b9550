/*
 * Keeps diagnostic trouble codes in the dtc table, keyed by each Dtc's own id and stored whole as
 * JSON through the shared database Gson. insertDtc leaves a row alone when its id already exists.
 * getDtcs and getDtc rebuild objects from the json column alone through cursorToDtc, so the code
 * column serves only for filtering.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.util.ArrayList;

public class DBDtc
{

    public static void createTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("CREATE TABLE dtc (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "code CHAR, " + "json " +
                "CHAR); ");
    }

    public static void dropTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("DROP TABLE IF EXISTS dtc");
    }

    /**
     * A null where clause deletes every row. The count removed is returned.
     */
    public static long deleteAll(final SQLiteDatabase p_db)
    {
        return p_db.delete("dtc", null, null);
    }

    /**
     * CONFLICT_IGNORE makes an insert whose id is already stored a no-op, so an existing row is
     * never overwritten by a newer copy.
     */
    public static long insertDtc(final SQLiteDatabase p_db, final Dtc dtc)
    {
        final ContentValues values = new ContentValues();
        values.put("id", dtc.getDtcId());
        values.put("code", dtc.getCode());

        final Gson gson = GsonModule.databaseGson;
        if (dtc != null)
        {
            values.put("json", gson.toJson(dtc, dtc.getClass()));
        }
        else
        {
            values.put("json", gson.toJson(JsonNull.INSTANCE));
        }
        return p_db.insertWithOnConflict("dtc", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static Dtc cursorToDtc(final Cursor cursor)
    {
        Gson gson = GsonModule.databaseGson;
        final String json = cursor.getString(cursor.getColumnIndex("json"));
        final Dtc dtc = gson.fromJson(json, Dtc.class);
        return dtc;
    }

    /**
     * With a null code the selection stays empty, so no WHERE clause is added and every row is
     * returned. The result is null, not an empty list, when nothing matches.
     */
    public static ArrayList<Dtc> getDtcs(final SQLiteDatabase p_db, String code)
    {
        String whereCode = "";
        if (code != null)
        {
            whereCode = whereCode + "code = ?";
        }
        final Cursor c = p_db.query("dtc", null, whereCode, code != null ? new String[]{code} : null, null, null,
                null);
        try
        {
            ArrayList<Dtc> result = null;
            if (c.moveToFirst())
            {
                result = new ArrayList<>(c.getCount());
                do
                {
                    result.add(cursorToDtc(c));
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

    /**
     * Returns the first row with this code, or null. Without an ORDER BY, which row comes first
     * when several share a code is not fixed.
     */
    public static Dtc getDtc(final SQLiteDatabase p_db, String code)
    {
        final Cursor c = p_db.query("dtc", null, "code = ?", new String[]{code}, null, null, null);
        try
        {
            return c.moveToFirst() ? cursorToDtc(c) : null;
        }
        finally
        {
            c.close();
        }
    }
}
