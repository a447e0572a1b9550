/*
 * Stores and queries the recorded samples of each trip in one SQLite table, where every row holds
 * a trip id, creation time, optional gps and dongle values and, for full samples, the whole sample
 * as JSON. Writers either insert single or batched full samples or bare gps points whose json
 * column stays null, and readSample rebuilds a TripSample from either kind of row. Readers filter
 * rows by trip id, with hasLocation and mileage acting as flags for usable gps and dongle data.
 * Aggregate helpers compute counts, maximum and average speeds and the bounding points of a trip
 * straight in SQL.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DBTripSample {

    /**
     * Used to join the four single-row sub queries of getExtremeGpsPoints into one result.
     */
    public static final String UNION_ALL = " UNION ALL ";
    public static final String ORDER_ASC = "ASC";
    public static final String ORDER_DESC = "DESC";
    public static final String KEY_DONGLE_SPEED = "dongleSpeed";
    public static final String KEY_GPS_SPEED = "gpsSpeed";

    /**
     * Indexes the trip id and creation time because almost every query filters on tuuid and sorts
     * on timestampCreated; IF NOT EXISTS lets this run again on an existing table.
     */
    public static void createIndexes(final SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tripSample_tuuid on tripSample (tuuid);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_tripSample_timestampCreated on tripSample (timestampCreated);");
    }

    public static void createTable(final SQLiteDatabase db) {
        // The column order here matters: insertSamples binds values by position, so parameter 1 is
        // id, 10 is hasLocation, 11 is mileage and 12 is json.
        db.execSQL("CREATE TABLE tripSample (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "tuuid CHAR, " +
                "timestampCreated LONG, " +
                "timestampModified LONG, " +
                "timestampDeleted LONG, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE, " +
                "gpsSpeed DOUBLE, " +
                "dongleSpeed DOUBLE, " +
                "hasLocation INTEGER, " +
                "mileage INTEGER, " +
                "json CHAR); ");

        createIndexes(db);
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tripSample");
    }

    /**
     * A null trip id is turned into the text "null" by String.valueOf, so it only matches rows
     * stored with that literal.
     */
    public static void deleteSamples(final SQLiteDatabase db, final String userTripUuid) {
        final String where = "tuuid = ?";
        db.delete("tripSample", where, new String[]{String.valueOf(userTripUuid)});
    }

    /**
     * Writes one sample and returns the new row id, or -1 when SQLite rejects the insert.
     */
    public static long insertSample(final SQLiteDatabase db, final String userTripUuid, final TripSample sample) {

        final ContentValues values = new ContentValues();
        // An id of 0 means not yet stored, so the column is left out and AUTOINCREMENT assigns
        // one.
        if (sample.getId() != 0) {
            values.put("id", sample.getId());
        }
        values.put("tuuid", userTripUuid);
        values.put("timestampCreated", sample.getTimestamp().getMilliseconds());
        values.put("timestampModified", sample.getTimestampModified());
        values.put("timestampDeleted", sample.getTimestampDeleted());
        final Gps gps = sample.getGps();
        // Unlike insertSamples, coordinates and speed are still written when the gps point has no
        // usable timestamp; only hasLocation becomes 0, so queries must check that flag.
        if (gps != null) {
            if (gps.getTimestamp() != null && gps.getTimestamp().getMilliseconds() > 0) {
                values.put("hasLocation", 1);
            } else {
                values.put("hasLocation", 0);
            }
            values.put("latitude", gps.getLatitude());
            values.put("longitude", gps.getLongitude());
            values.put("gpsSpeed", gps.getSpeed());

        }
        // Without dongle data, dongleSpeed and mileage stay null, which makes the mileage > 0
        // filter skip the row.
        if (sample.getDongleData() != null) {
            values.put("dongleSpeed", sample.getDongleData().getSpeed());
            values.put("mileage", sample.getDongleData().getMileage());
        }
        values.put("json", GsonModule.webServiceGson.toJson(sample));

        return db.insert("tripSample", null, values);
    }

    /**
     * Inserts all samples in one transaction with a single compiled statement, so either every row
     * is written or, if any insert throws, none are. The return value is 1 whatever the number of
     * rows.
     */
    public static long insertSamples(final SQLiteDatabase db, final String userTripUuid, final List<TripSample>
                                 samples) {
        final String insertQuery = "INSERT INTO tripSample VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
        final SQLiteStatement stmt = db.compileStatement(insertQuery);

        int i;
        db.beginTransaction();
        try {
            for (i = 0; i < samples.size(); i++) {
                // Bindings are cleared so no value from the previous sample leaks into this one.
                stmt.clearBindings();
                TripSample insertSample = samples.get(i);
                if (insertSample.getId() != 0) {
                    stmt.bindLong(1, insertSample.getId());
                } else {
                    stmt.bindNull(1);
                }

                stmt.bindString(2, userTripUuid);
                stmt.bindLong(3, insertSample.getTimestamp().getMilliseconds());

                stmt.bindLong(4, insertSample.getTimestampModified());

                stmt.bindLong(5, insertSample.getTimestampDeleted());

                final Gps gps = insertSample.getGps();
                // A point counts as located only with a timestamp above 0; otherwise hasLocation
                // is 0 and latitude, longitude and gpsSpeed are stored as null.
                if (gps != null && gps.getTimestamp() != null && gps.getTimestamp().getMilliseconds() > 0) {
                    stmt.bindLong(10, 1);
                    stmt.bindDouble(6, gps.getLatitude());
                    stmt.bindDouble(7, gps.getLongitude());
                    stmt.bindDouble(8, gps.getSpeed());
                } else {
                    stmt.bindLong(10, 0);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }

                if (insertSample.getDongleData() != null) {
                    stmt.bindDouble(9, insertSample.getDongleData().getSpeed());
                    stmt.bindDouble(11, insertSample.getDongleData().getMileage());
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(11);
                }
                stmt.bindString(12, GsonModule.webServiceGson.toJson(insertSample));

                stmt.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return 1;
    }

    /**
     * Adds raw gps points to a trip in one transaction, returning 1 whatever the count. Each row
     * gets hasLocation 1 and a null json, so readSample later builds the sample from the gps
     * columns alone.
     */
    public static long insertGpsPoints(final SQLiteDatabase db, final Trip trip, final List<Gps> gpsPoints) {

        final String query = "INSERT INTO tripSample (" +
                "tuuid, timestampCreated, hasLocation, latitude, longitude, gpsSpeed, json" +
                ") VALUES (?,?,?,?,?,?,?);";

        final SQLiteStatement stmt = db.compileStatement(query);

        int i;
        db.beginTransaction();
        try {
            for (i = 0; i < gpsPoints.size(); i++) {
                stmt.clearBindings();
                final Gps gps = gpsPoints.get(i);
                final Timestamp ts = gps.getTimestamp();
                // Points without a timestamp are skipped, because the creation time column is
                // taken from it.
                if (ts == null) {
                    continue;
                }
                final long timeMiliseconds = ts.getMilliseconds();
                stmt.bindString(1, trip.getUserTripUUID());
                stmt.bindLong(2, timeMiliseconds);
                stmt.bindLong(3, 1);
                stmt.bindDouble(4, gps.getLatitude());
                stmt.bindDouble(5, gps.getLongitude());
                stmt.bindDouble(6, gps.getSpeed());
                stmt.bindNull(7);

                stmt.executeInsert();

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return 1;
    }

    /**
     * Rows with json are parsed and then given their database id and creation time from the
     * columns; rows without json come from insertGpsPoints and carry only a gps point.
     */
    private static TripSample readSample(final Cursor c) {
        TripSample sample;

        if (c.isNull(c.getColumnIndex("json"))) {
            final long timestamp = c.getLong(c.getColumnIndex("timestampCreated"));

            final Gps gps = new Gps(c.getDouble(c.getColumnIndex("latitude")), c.getDouble(c
                    .getColumnIndex("longitude")), c.getDouble(c.getColumnIndex("gpsSpeed")), timestamp);
            // rows without json only hold a gps point, build the sample from the gps columns
            sample = new TripSample(timestamp, timestamp, null, null, null, gps, null, null);

        } else {
            final String json = c.getString(c.getColumnIndex("json"));
            sample = GsonModule.webServiceGson.fromJson(json, TripSample.class);

            sample.setId(c.getLong(c.getColumnIndex("id")));
            sample.setTimestamp(c.getLong(c.getColumnIndex("timestampCreated")));
            sample.setTimestampCreated(c.getLong(c.getColumnIndex("timestampCreated")));

        }
        return sample;
    }

    /**
     * Returns samples created at or after the given time, newest first, for one trip or for all
     * trips when the trip id is null. An empty result gives null, not an empty list.
     */
    public static ArrayList<TripSample> getSamplesSince(final SQLiteDatabase db, long fromTimestamp, String userTripUuid) {
        final Cursor c = db.query("tripSample", null,
                "timestampCreated >= " + fromTimestamp + (userTripUuid == null ? "" : " AND tuuid = ?"),
                userTripUuid == null ? null : new String[]{userTripUuid}, null, null,
                "timestampCreated " + ORDER_DESC, null);

        ArrayList<TripSample> list = null;

        final boolean isMoved = c.moveToFirst();
        if (isMoved) {
            list = new ArrayList<>(c.getCount());
            do {
                final TripSample sample = readSample(c);

                list.add(sample);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Returns all samples of one trip, newest first, or null when the trip has none.
     */
    public static ArrayList<TripSample> getSamples(final SQLiteDatabase db, final String uuid) {
        final Cursor c = db.query("tripSample", null, "tuuid = ?",
                new String[]{String.valueOf(uuid)}, null, null, "timestampCreated " + ORDER_DESC, null);

        ArrayList<TripSample> list = null;

        final boolean isMoved = c.moveToFirst();
        if (isMoved) {
            list = new ArrayList<>(c.getCount());
            do {
                final TripSample sample = readSample(c);

                list.add(sample);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public static long countSamples(SQLiteDatabase db, String tuuid) {
        final Cursor c = db.rawQuery(
                "SELECT COUNT(*) FROM tripSample" +
                        " WHERE tuuid" +
                        " = ? ",
                new String[]{String.valueOf(tuuid)});
        long result = 0;
        if (c.moveToFirst()) {
            //Return the first element when result was ok because this is the count
            result = c.getLong(0);
        }
        c.close();
        return result;
    }

    /**
     * Prefers the highest dongle speed of the trip; when that comes back as 0, for example a trip
     * with only gps points, the highest gps speed is used instead.
     */
    public static double getMaxSpeed(final SQLiteDatabase db, final String uuid) {
        double maxDongle = 0;
        maxDongle = queryMaxColumn(db, uuid, KEY_DONGLE_SPEED);
        if (maxDongle == 0) {
            //if no dongle data was recorded, use the Gps Speed
            return queryMaxColumn(db, uuid, KEY_GPS_SPEED);
        }
        return maxDongle;
    }

    /**
     * The column name is concatenated into the SQL, so it must be one of the known column names
     * such as the speed keys above.
     */
    private static double queryMaxColumn(final SQLiteDatabase db, final String uuid, final String column) {
        double max = 0;

        try (Cursor c = db.query("tripSample", new String[]{
                        "MAX(" + column + ")"},
                "tuuid = ?", new String[]{uuid}, null,
                null, null)
        ) {
            if (c.moveToFirst()) {
                max = c.getDouble(0);
            }
        }
        return max;
    }

    /**
     * Reads the whole table across all trips, newest first, and returns null when it is empty.
     */
    public static LinkedList<TripSample> getAllSamples(final SQLiteDatabase db) {

        final Cursor c = db.query("tripSample", null, null,
                null, null, null, "timestampCreated " + ORDER_DESC, null);
        LinkedList<TripSample> list = null;

        final boolean isMoved = c.moveToFirst();
        if (isMoved) {
            list = new LinkedList<>();
            do {
                final TripSample sample = readSample(c);
                list.add(sample);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Builds extra AND clauses for the trip filter; for example (true, true) gives " AND
     * hasLocation = 1 AND mileage > 0", and (false, false) gives an empty string.
     */
    private static String buildLocationFilter(boolean withLocation, boolean withDongleData) {
        String filter = "";
        if (withLocation) {
            filter += " AND hasLocation = 1";
        }
        if (withDongleData) {
            filter += " AND mileage > 0";
        }
        return filter;
    }

    /**
     * Returns the earliest sample of the trip that meets the chosen filters, or null when no row
     * matches.
     */
    public static TripSample getFirstSample(final SQLiteDatabase db, final String tripUUID, boolean withLocation, boolean
            withDongleData) {

        String where = "tuuid = ?" + buildLocationFilter(withLocation,
                withDongleData);
        final String query = "SELECT * FROM tripSample WHERE " + where + " ORDER BY timestampCreated " + ORDER_ASC
                + " LIMIT 1";
        TripSample sample = null;
        final Cursor c = db.rawQuery(query, new String[]{String.valueOf(tripUUID)});
        final boolean isMoved = c.moveToFirst();
        if (isMoved) {
            sample = readSample(c);
        }
        c.close();
        return sample;
    }

    /**
     * Returns up to six of the earliest samples that carry dongle mileage above 0, oldest first;
     * any failure while querying or parsing yields an empty array.
     */
    public static TripSample[] getFirstSamples(final SQLiteDatabase db, final String tripUUID) {
        final String where = "tuuid = ?" + buildLocationFilter(false, true);
        final String query = "SELECT * FROM tripSample WHERE " + where + " ORDER BY timestampCreated " + ORDER_ASC
                + " LIMIT 6";
        try {
            try (Cursor c = db.rawQuery(query, new String[]{String.valueOf(tripUUID)})) {
                ArrayList<TripSample> samples = new ArrayList<>(c.getCount());
                while (c.moveToNext()) {
                    samples.add(readSample(c));
                }
                return samples.toArray(new TripSample[0]);
            }
        } catch (Exception e) {
            return new TripSample[]{};
        }
    }

    /**
     * Same as getFirstSample but sorted descending, so the newest matching sample is returned, or
     * null.
     */
    public static TripSample getLastSample(final SQLiteDatabase db, final String tripUUID, boolean withLocation, boolean
            withDongleData) {
        String where = "tuuid = ?" + buildLocationFilter(withLocation,
                withDongleData);
        final String query = "SELECT * FROM tripSample WHERE " + where + " ORDER BY timestampCreated " + ORDER_DESC
                + " LIMIT 1";
        TripSample sample = null;
        final Cursor c = db.rawQuery(query, new String[]{String.valueOf(tripUUID)});
        final boolean isMoved = c.moveToFirst();
        if (isMoved) {
            sample = readSample(c);
        }
        c.close();
        return sample;
    }

    /**
     * Each sub query is wrapped in its own SELECT because SQLite allows ORDER BY and LIMIT only
     * once for a whole compound select; the wrapper keeps one row per direction. onlyMoving adds
     * gpsSpeed > 0.
     */
    private static String buildExtremeGpsQuery(final String direction, final String order,
                                               boolean onlyMoving) {
        final String move = onlyMoving ? " AND gpsSpeed > 0 " : "";
        return "SELECT * FROM (SELECT * FROM tripSample WHERE tuuid = ?"
                + " AND hasLocation = 1 " + move +
                " ORDER BY " + direction + " " + order + " LIMIT 1)";
    }

    /**
     * Returns up to four gps points in this order: smallest longitude, largest latitude, largest
     * longitude, smallest latitude. The same row can appear twice when it is extreme in two
     * directions, and a trip without located rows gives an empty list.
     */
    public static ArrayList<Gps> getExtremeGpsPoints(final SQLiteDatabase db, final String uuid, boolean onlyMoving) {
        final String query = buildExtremeGpsQuery("longitude", ORDER_ASC, onlyMoving)
                + UNION_ALL + buildExtremeGpsQuery("latitude", ORDER_DESC, onlyMoving) +
                UNION_ALL + buildExtremeGpsQuery("longitude", ORDER_DESC, onlyMoving) +
                UNION_ALL + buildExtremeGpsQuery("latitude", ORDER_ASC, onlyMoving);

        final ArrayList<Gps> list = new ArrayList<>();

        // one trip id argument for each of the four sub queries
        final String uuidArg = String.valueOf(uuid);
        final Cursor c = db.rawQuery(query, new String[]{uuidArg, uuidArg, uuidArg, uuidArg});
        boolean isMoved = c.moveToFirst();
        if (isMoved) {
            do {
                final TripSample sample = readSample(c);
                if (sample.getGps() != null) {
                    list.add(sample.getGps());
                }
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Builds the moving gps points of a trip, oldest first, straight from the columns rather than
     * from json, so any row with hasLocation 1 and a positive speed is included.
     */
    public static ArrayList<Gps> getGpsPoints(final SQLiteDatabase db, final String uuid) {
        final String query = "SELECT * FROM tripSample WHERE " +
                "tuuid = ?" + " AND " +
                "hasLocation = 1" + " AND " +
                "gpsSpeed > 0" + " ORDER BY timestampCreated ASC";

        final ArrayList<Gps> list = new ArrayList<>();

        final Cursor c = db.rawQuery(query, new String[]{String.valueOf(uuid)});
        if (c.moveToFirst()) {
            do {
                final Gps data = new Gps(c.getDouble(c.getColumnIndex("latitude")), c.getDouble(c
                        .getColumnIndex("longitude")), c.getDouble(c.getColumnIndex("gpsSpeed")),
                        c.getLong(c.getColumnIndex("timestampCreated")));
                list.add(data);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Counts located rows of a trip, leaving out rows where latitude or longitude is exactly 0.
     */
    public static int countWithLocation(SQLiteDatabase db, String tuuid) {
        final String query = "SELECT COUNT(*) FROM tripSample WHERE " +
                "tuuid = ?" +
                " AND latitude != 0" + " AND longitude != 0" + " AND "
                + "hasLocation = 1";
        final Cursor c = db.rawQuery(query, new String[]{String.valueOf(tuuid)});
        int result = 0;
        if (c.moveToFirst()) {
            result = c.getInt(0);
        }
        c.close();
        return result;
    }

    /**
     * Averages gps speed over rows with non-zero coordinates; hasLocation is not checked here, and
     * rows whose gpsSpeed is null are ignored by AVG.
     */
    public static double getAverageGpsSpeed(final SQLiteDatabase db, final String uuid) {
        final String query = "SELECT AVG(gpsSpeed)" +
                " FROM tripSample" +
                " WHERE tuuid = ?" +
                " AND latitude != 0" + " AND longitude != 0";
        final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(uuid)});
        double result = 0;
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            result = cursor.getDouble(0);

        }
        cursor.close();
        return result;
    }
}
