/*
 * Records fuel consumption readings per vehicle and trip in fuelConsumption, where each reading is
 * its own row and no key is declared. Rows come either from a FuelConsumptionData object or from a
 * raw value and timestamp. The readers return the newest reading, or a distance-weighted average
 * that looks up each trip's distance through DBTrip. getAverageConsumption compares timestamps
 * with seconds since the epoch, so readings must be stored in seconds for its window to hold.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dongle.fuelCalculation.FuelConsumptionData;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Trip;

import java.util.concurrent.TimeUnit;

public class DBFuelConsumption
{

    public static void createTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("CREATE TABLE fuelConsumption (" + "vid CHAR, " + "trip_id CHAR, " + "timestamp LONG, "
                + "consumption DOUBLE);");
    }

    public static void dropTable(final SQLiteDatabase p_db)
    {
        p_db.execSQL("DROP TABLE IF EXISTS fuelConsumption");
    }

    /**
     * GROUP BY gives one row per trip, with consumption from one of its positive readings, and
     * each value is weighted by that trip's kilometres. Example: 6.0 over 100 km and 8.0 over 50
     * km give (600 + 400) / 150 = 6.67. Trips not found by DBTrip are skipped.
     */
    public static double getAverageConsumption(String pVehicleId, SQLiteDatabase pDb)
    {
        // Distance-weighted average over the trips of the last 30 days
        double totalDistance = 0.0f;
        double totalFuelCons = 0.0f;

        // The cutoff is the current time in seconds minus 30 days, which is 2,592,000 seconds.
        final Cursor distCursor = pDb.rawQuery("select consumption, " + "trip_id from " +
                "fuelConsumption where  vid = ? AND consumption > ? AND timestamp > ? GROUP BY trip_id",
                new String[]{pVehicleId,"0",
                        Long.toString(System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(30))});

        try
        {
            if (distCursor.moveToFirst())
            {
                do
                {
                    final Trip trip = DBTrip.getTrip(pDb, distCursor.getString(1));
                    if (trip != null)
                    {
                        totalDistance += trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
                        double distance = trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
                        totalFuelCons += distCursor.getDouble(0) * distance;
                    }
                }
                while (distCursor.moveToNext());

            }
        }
        finally
        {
            distCursor.close();
        }

        // When no trip with distance was found, both sums are 0, so this returns 0.0 without
        // dividing by zero.
        final double avgConsumption = totalDistance > 0.0f ? totalFuelCons / totalDistance : totalFuelCons;

        return avgConsumption;
    }

    /**
     * Returns the new row id or -1. Nothing enforces uniqueness, so repeated calls add duplicate
     * readings.
     */
    public static long insertConsumption(final FuelConsumptionData consumption, final String pVehicleId, final String
            pTripId, SQLiteDatabase pDb)
    {
        final ContentValues values = new ContentValues();
        values.put("vid", pVehicleId);
        values.put("trip_id", pTripId);
        values.put("timestamp", consumption.getTimestamp());
        values.put("consumption", consumption.getValue());

        final long id = pDb.insert("fuelConsumption", null, values);

        return id;
    }

    /**
     * Same as insertConsumption, but the value and timestamp are passed directly.
     */
    public static long insertConsumptionValue(double consumption, long timestamp, final String pVehicleId, final String
            pTripId, SQLiteDatabase pDb)
    {
        final ContentValues values = new ContentValues();
        values.put("vid", pVehicleId);
        values.put("trip_id", pTripId);
        values.put("timestamp", timestamp);
        values.put("consumption", consumption);

        final long id = pDb.insert("fuelConsumption", null, values);

        return id;
    }

    public static int deleteByVehicle(String pVehicleId, SQLiteDatabase pDb)
    {
        return pDb.delete("fuelConsumption", "vid = ?", new String[]{String.valueOf(pVehicleId)});
    }

    /**
     * The limit "1" stops at the first row. Zero and negative readings count here too.
     */
    public static boolean hasConsumption(String pVehicleId, SQLiteDatabase pDb)
    {
        final Cursor c = pDb.query("fuelConsumption", null, "vid= ?", new String[]{pVehicleId}, null, null,
                null, "1");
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
     * Returns the newest reading of the trip, zero or negative included, or null when the trip has
     * none.
     */
    public static Double getLatestTripConsumption(String pTripId, SQLiteDatabase pDb)
    {
        final Cursor distCursor = pDb.rawQuery("select consumption from fuelConsumption where  " +
                "trip_id=? ORDER BY timestamp DESC LIMIT 1", new String[]{pTripId});
        try
        {
            if (distCursor.moveToFirst())
            {
                Double latestConsumption = distCursor.getDouble(0);
                return latestConsumption;
            }
        }
        finally
        {
            distCursor.close();
        }
        return null;
    }

    /**
     * Returns the newest positive reading across all of the vehicle's trips, or null.
     */
    public static Double getLatestConsumption(String pVehicleId, SQLiteDatabase pDb)
    {
        final Cursor distCursor = pDb.rawQuery("select consumption from fuelConsumption where  " +
                "vid = ? AND consumption > ? ORDER BY timestamp DESC LIMIT 1", new String[]{pVehicleId, "0"});
        try
        {
            if (distCursor.moveToFirst())
            {
                Double latestConsumption = distCursor.getDouble(0);
                return latestConsumption;
            }
        }
        finally
        {
            distCursor.close();
        }
        return null;
    }

}
