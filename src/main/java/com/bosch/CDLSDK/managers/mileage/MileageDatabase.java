/*
 * Stores Mileage records in a SQLite table named odometer and reads them back. toContentValues
 * turns a Mileage into a row with the distance converted to meters, and both insertMileage and
 * updateMileage use it. updateMileage finds rows by the pair of mileage and creation timestamps,
 * not by eventId. findLatestMileage returns the row with the newest mileageDate for one vehicle
 * and reads columns by their position in CREATE_TABLE_SQL, so the column order there must stay
 * fixed.
 */
package com.bosch.CDLSDK.managers.mileage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;

public class MileageDatabase {

    private static final String TABLE_NAME = "odometer";
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "eventId LONG, " +
                    "type CHAR, " +
                    "mileageDate LONG, " +
                    "createDate LONG, " +
                    "unit CHAR, " +
                    "mileage INTEGER, " +
                    "originDescr CHAR, " +
                    "comments CHAR," +
                    "vehicleId CHAR," +
                    "synced LONG" +
                    "); ";
    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Rows are matched on both timestamps in milliseconds, so every row sharing that pair is
     * updated together.
     */
    private static final String WHERE_MILEAGE_TIME = "mileageDate=? and createDate=?";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(MileageDatabase.CREATE_TABLE_SQL);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL(MileageDatabase.DROP_TABLE_SQL);
    }

    private static ContentValues toContentValues(Mileage mileage) {
        ContentValues values = new ContentValues();
        // A missing id or type leaves the column out, so SQLite stores NULL. mileageDate,
        // createDate and synced are read without null checks, so a Mileage lacking any of them
        // throws NullPointerException.
        if (mileage.getMileageId() != null) {
            values.put("eventId", mileage.getMileageId());
        }
        if (mileage.getType() != null) {
            values.put("type", mileage.getType().toString());
        }
        values.put("mileageDate", mileage.getMileageDate().getMilliseconds());
        values.put("createDate", mileage.getCreateDate().getMilliseconds());
        // mileage is always stored in meters
        values.put("unit", DistanceValue.Unit.METER.toString());
        // getMileage converts whatever unit the Mileage holds into meters before storing, which is
        // why rows written here always carry the unit METER.
        values.put("mileage", mileage.getMileage(DistanceValue.Unit.METER));
        values.put("vehicleId", mileage.getVehicleId());
        values.put("synced", mileage.getSynced().getMilliseconds());
        return values;
    }

    public static long insertMileage(Database database, Mileage mileage) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.database.insert(MileageDatabase.TABLE_NAME, null, MileageDatabase.toContentValues(mileage));
    }

    public static Mileage findLatestMileage(Database database, String vehicleId) {
        SQLiteDatabase db = database.database;
        String table = MileageDatabase.TABLE_NAME;
        String[] columns = null;
        String selection = "vehicleId =?";
        String[] selectionArgs = new String[]{vehicleId};
        String groupBy = null;
        String having = null;
        // Descending order combined with limit 1 selects the reading with the largest mileageDate
        // for this vehicle.
        String orderBy = "mileageDate DESC";
        Integer limit = 1;
        // columns is null, so all columns come back in table order, which the index reads below
        // rely on: 0 eventId, 1 type, 2 mileageDate, 3 createDate, 4 unit, 5 mileage, 8 vehicleId,
        // 9 synced.
        Cursor cursor = db.query(
                table, columns, selection, selectionArgs, groupBy, having, orderBy, limit == null ? null : limit.toString()
        );
        // Stays null when the vehicle has no stored reading.
        Mileage mileage = null;
        if (cursor.moveToFirst()) {
            mileage = new Mileage();
            mileage.setMileageId(cursor.getLong(0));
            // A NULL type stays null; throws IllegalArgumentException if the stored type is not a
            // Mileage.Type name.
            mileage.setType(cursor.isNull(1) ? null : Mileage.Type.valueOf(cursor.getString(1)));
            mileage.setMileageDate(new Timestamp(cursor.getLong(2)));
            mileage.setCreateDate(new Timestamp(cursor.getLong(3)));
            // The unit is parsed from its stored name; rows written by toContentValues always hold
            // METER.
            mileage.setMileage(new DistanceValue(cursor.getInt(5),
                    DistanceValue.Unit.valueOf(cursor.getString(4))));
            mileage.setVehicleId(cursor.getString(8));
            mileage.setSynced(new Timestamp(cursor.getLong(9)));
        }
        // The cursor is closed on both paths, whether or not a row was found.
        cursor.close();
        return mileage;
    }

    public static long updateMileage(Database database, Mileage mileage) {
        // Returns the number of rows changed; 0 means no row had the same mileageDate and
        // createDate, and nothing is inserted in that case.
        return database.database.update(
                MileageDatabase.TABLE_NAME,
                MileageDatabase.toContentValues(mileage),
                MileageDatabase.WHERE_MILEAGE_TIME,
                new String[]{
                        String.valueOf(mileage.getMileageDate().getMilliseconds()),
                        String.valueOf(mileage.getCreateDate().getMilliseconds())
                }
        );
    }

    public static int deleteByVehicleId(Database database, String vehicleId) {
        SQLiteDatabase db = database.database;
        String table = MileageDatabase.TABLE_NAME;
        String whereClause = "vehicleId = ?";
        String[] whereArgs = new String[]{vehicleId};
        // Returns how many rows were removed for the vehicle, 0 if it had none.
        return db.delete(table, whereClause, whereArgs);
    }

}
