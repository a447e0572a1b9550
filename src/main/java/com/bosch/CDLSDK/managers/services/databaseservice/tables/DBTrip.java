/*
 * Maps Trip objects to rows of the trip table and back. toContentValues copies the searchable
 * fields and the whole trip as JSON; fromCursor rebuilds the trip from the JSON and then
 * overwrites its sync timestamps and calculated flag from their columns. Soft-deleted rows
 * (deleted = 1) are filtered per query, not globally: getAllTrips, getPendingTrips,
 * getTripsToSync, getTripUuids and the uuid lookups still return them. Updates and deletes match
 * on the uuid, while getFreshTripSamplesReference matches on the row id. The date helpers turn
 * calendar days into local-time millisecond bounds on the start time.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LongSparseArray;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.misc.DailyMileage;
import com.bosch.CDLSDK.model.mileage.MileageRange;
import com.bosch.CDLSDK.model.trip.Address;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.triplog.TripType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Trips are stored one per row, with the full model as JSON and the key fields copied to columns
 * for lookup and sorting (times in ms, mileages in meters).
 */
public final class DBTrip {

    private static final String TABLE = "trip";
    private static final String COL_ID = "id";
    private static final String COL_UUID = "uuid";
    private static final String COL_VEHICLE_ID = "vid";
    private static final String COL_START = "startTime";
    private static final String COL_END = "endTime";
    private static final String COL_START_MILEAGE = "startMileage";
    private static final String COL_END_MILEAGE = "endMileage";
    /**
     * getTripsByType compares this column with TripType.ordinal(), so the stored values have to
     * follow the enum's order.
     */
    private static final String COL_OCCASION = "occasion";
    /**
     * Stored as 1 or 0; the getters treat only 1 as calculated.
     */
    private static final String COL_CALCULATED = "calculated";
    private static final String COL_DELETED = "deleted";
    /**
     * A value of 0 or less counts as never synced in getPendingTrips and getTripsToSync.
     */
    private static final String COL_SYNC = "timestampSync";
    private static final String COL_SYNC_SAMPLES = "timestampSyncSamples";
    private static final String COL_MODIFIED = "timestampModified";
    /**
     * Maximum speed in km/h, truncated to an int by toContentValues.
     */
    private static final String COL_MAX_SPEED = "max_speed";
    /**
     * The whole trip as JSON; fromCursor rebuilds from it and takes only the sync times and the
     * calculated flag from their columns.
     */
    private static final String COL_JSON = "json";

    private DBTrip() {
    }

    public static void createTable(SQLiteDatabase db) {
        // Because the uuid is UNIQUE, inserting a second trip with the same uuid fails, and
        // SQLiteDatabase.insert then returns -1.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_UUID + " CHAR UNIQUE, "
                + COL_VEHICLE_ID + " CHAR, "
                + COL_START + " LONG, "
                + COL_END + " LONG, "
                + COL_START_MILEAGE + " DOUBLE, "
                + COL_END_MILEAGE + " DOUBLE, "
                + COL_OCCASION + " INTEGER, "
                + COL_CALCULATED + " INTEGER, "
                + COL_DELETED + " INTEGER, "
                + COL_SYNC + " LONG, "
                + COL_SYNC_SAMPLES + " LONG, "
                + COL_MODIFIED + " LONG, "
                + COL_MAX_SPEED + " INTEGER default 0, "
                + COL_JSON + " CHAR); ");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    /**
     * Returns 0 when the address or its timestamp is missing, so such trips sort as the oldest and
     * fall into ranges that start at 0.
     */
    private static long time(Address address) {
        return address != null && address.getTimestamp() != null ? address.getTimestamp().getMilliseconds() : 0L;
    }

    /**
     * Returns meters, or 0 when the address or its mileage is missing; getDailyMileages skips rows
     * with 0.
     */
    private static double mileage(Address address) {
        return address != null && address.getMileage() != null ? address.getMileage().getMileage(DistanceValue.Unit.METER) : 0.0;
    }

    /**
     * The id column is never set, so an insert gets a new autoincrement id and an update leaves
     * the existing id as it is.
     */
    private static ContentValues toContentValues(Trip trip) {
        ContentValues values = new ContentValues();
        values.put(COL_UUID, trip.getUserTripUUID());
        values.put(COL_VEHICLE_ID, trip.getVehicleId());
        values.put(COL_START, time(trip.getStartAddress()));
        values.put(COL_END, time(trip.getEndAddress()));
        values.put(COL_START_MILEAGE, mileage(trip.getStartAddress()));
        values.put(COL_END_MILEAGE, mileage(trip.getEndAddress()));
        values.put(COL_OCCASION, trip.getOccasion());
        values.put(COL_CALCULATED, trip.isCalculated() ? 1 : 0);
        values.put(COL_DELETED, trip.isDeleted() ? 1 : 0);
        values.put(COL_SYNC, trip.getTimestampSync());
        values.put(COL_SYNC_SAMPLES, trip.getTimestampSyncSamples());
        values.put(COL_MODIFIED, trip.getModified() != null ? trip.getModified().getMilliseconds() : 0L);
        // The cast truncates, so 87.9 km/h is stored as 87.
        values.put(COL_MAX_SPEED, trip.getMaxSpeed() != null ? (int) trip.getMaxSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR) : 0);
        values.put(COL_JSON, GsonModule.databaseGson.toJson(trip, Trip.class));
        return values;
    }

    /**
     * A row with NULL JSON gives null, which query drops. For the three columns read here, the
     * column value replaces whatever the JSON holds.
     */
    private static Trip fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(COL_JSON));
        Trip trip = json == null ? null : GsonModule.databaseGson.fromJson(json, Trip.class);
        if (trip != null) {
            trip.setTimestampSync(cursor.getLong(cursor.getColumnIndex(COL_SYNC)));
            trip.setTimestampSyncSamples(cursor.getLong(cursor.getColumnIndex(COL_SYNC_SAMPLES)));
            trip.setCalculated(cursor.getInt(cursor.getColumnIndex(COL_CALCULATED)) == 1);
        }
        return trip;
    }

    /**
     * The list type is generic so callers choose a LinkedList or an ArrayList; the cursor is
     * closed in finally even if parsing the JSON throws.
     */
    private static <L extends List<Trip>> L query(SQLiteDatabase db, L list, String where, String[] args, String orderBy, String limit) {
        Cursor cursor = db.query(TABLE, null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                Trip trip = fromCursor(cursor);
                if (trip != null) {
                    list.add(trip);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Trip queryOne(SQLiteDatabase db, String where, String[] args, String orderBy) {
        // With limit 1, a first row whose JSON is NULL gives null even when later rows would
        // match.
        ArrayList<Trip> trips = query(db, new ArrayList<>(1), where, args, orderBy, "1");
        return trips.isEmpty() ? null : trips.get(0);
    }

    public static long insertTrip(SQLiteDatabase db, Trip trip) {
        return db.insert(TABLE, null, toContentValues(trip));
    }

    public static long updateTrip(SQLiteDatabase db, Trip trip) {
        // Rewrites every column, including the JSON, of the row with the trip's uuid and returns
        // the number of rows changed: 0 for an unknown uuid.
        return db.update(TABLE, toContentValues(trip), COL_UUID + " = ?", new String[]{trip.getUserTripUUID()});
    }

    public static long deleteTrip(SQLiteDatabase db, Trip trip) {
        // Removes the row itself, unlike the deleted flag that the readers filter on.
        return db.delete(TABLE, COL_UUID + " = ?", new String[]{trip.getUserTripUUID()});
    }

    public static int deleteTrips(SQLiteDatabase db, String vehicleId) {
        // Removes all of the vehicle's rows, soft-deleted ones included, and returns how many were
        // removed.
        return db.delete(TABLE, COL_VEHICLE_ID + " = ?", new String[]{vehicleId});
    }

    /**
     * Loads the trip, changes its sample sync time and writes the whole row back. fromCursor
     * already took the other sync fields from the columns, so they survive the rewrite; an unknown
     * id returns 0.
     */
    public static long updateTripTimestamp(SQLiteDatabase db, String tripId, long timestamp) {
        Trip trip = findTripByUuid(db, tripId);
        if (trip == null) {
            return 0L;
        }
        trip.setTimestampSyncSamples(timestamp);
        return updateTrip(db, trip);
    }

    public static LinkedList<String> getTripUuids(SQLiteDatabase db, String vehicleId) {
        LinkedList<String> uuids = new LinkedList<>();
        // Soft-deleted trips are included.
        Cursor cursor = db.query(TABLE, new String[]{COL_UUID}, COL_VEHICLE_ID + " = ?", new String[]{vehicleId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                uuids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return uuids;
    }

    /**
     * All trips that are not deleted, newest end first.
     */
    public static LinkedList<Trip> getTripHistory(SQLiteDatabase db) {
        return query(db, new LinkedList<>(), COL_DELETED + " = 0", null, COL_END + " DESC", null);
    }

    public static ArrayList<Trip> getTripsOrdered(SQLiteDatabase db) {
        // Oldest start first, unlike most readers here, which order by end time.
        return query(db, new ArrayList<>(), COL_DELETED + " = 0", null, COL_START + " ASC", null);
    }

    public static ArrayList<Trip> getAllTrips(SQLiteDatabase db) {
        // Includes soft-deleted trips.
        return query(db, new ArrayList<>(), null, null, COL_END + " DESC", null);
    }

    /**
     * Trips of the vehicle of one occasion; ALL_BUT_REFUEL (or no type) gives all of them.
     */
    public static ArrayList<Trip> getTripsByType(SQLiteDatabase db, TripType type, String vehicleId) {
        // A null type, ALL_BUT_REFUEL and REFUEL all return the vehicle's whole list; any other
        // type filters on its ordinal, so a type with ordinal 2 matches occasion = "2".
        if (type == null || type == TripType.ALL_BUT_REFUEL || type == TripType.REFUEL) {
            return query(db, new ArrayList<>(), COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0",
                    new String[]{vehicleId}, COL_END + " DESC", null);
        }
        return query(db, new ArrayList<>(), COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_OCCASION + " = ?",
                new String[]{vehicleId, String.valueOf(type.ordinal())}, COL_END + " DESC", null);
    }

    /**
     * Half-open range [from, to) on the start time, newest start first, so a trip is counted on
     * the day it started even if it ended the next day.
     */
    private static ArrayList<Trip> between(SQLiteDatabase db, String vehicleId, long from, long to) {
        return query(db, new ArrayList<>(), COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND "
                        + COL_START + " >= ? AND " + COL_START + " < ?",
                new String[]{vehicleId, String.valueOf(from), String.valueOf(to)}, COL_START + " DESC", null);
    }

    /**
     * clear() drops the time-of-day fields, so the result is local midnight of that date. Calendar
     * is lenient, so month 12 is read as January of the next year and day 32 of a 31-day month as
     * the 1st of the next month.
     */
    private static long start(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static ArrayList<Trip> getTripsByYear(SQLiteDatabase db, String vehicleId, int year) {
        // From the first day of the year up to, but not including, the first day of the next year.
        return between(db, vehicleId, start(year, 0, 1), start(year + 1, 0, 1));
    }

    /**
     * Month counts from 0 as in {@link Calendar}.
     */
    public static ArrayList<Trip> getTripsByMonth(SQLiteDatabase db, String vehicleId, int year, int month) {
        // month + 1 rolls into the next year after December, thanks to the lenient Calendar in
        // start.
        return between(db, vehicleId, start(year, month, 1), start(year, month + 1, 1));
    }

    public static ArrayList<Trip> getTripsByDay(SQLiteDatabase db, String vehicleId, int year, int month, int day) {
        // day + 1 rolls over into the next month at its end.
        return between(db, vehicleId, start(year, month, day), start(year, month, day + 1));
    }

    /**
     * The last trip of the vehicle that started before the given day.
     */
    public static Trip getTrip(SQLiteDatabase db, String vehicleId, int year, int month, int day) {
        // Start strictly before local midnight of the given day, newest start first, limited to
        // one row.
        return queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_START + " < ?",
                new String[]{vehicleId, String.valueOf(start(year, month, day))}, COL_START + " DESC");
    }

    public static Trip getTrip(SQLiteDatabase db, String uuid) {
        return findTripByUuid(db, uuid);
    }

    public static Trip getTripById(SQLiteDatabase db, String tripId) {
        return findTripByUuid(db, tripId);
    }

    public static Trip findTripByUuid(SQLiteDatabase db, String uuid) {
        // No deleted filter, so soft-deleted trips are found by uuid as well.
        return queryOne(db, COL_UUID + " = ?", new String[]{uuid}, null);
    }

    /**
     * The trip with its samples' GPS data attached as start and end location where they are missing.
     */
    public static Trip getCompleteTrip(SQLiteDatabase db, String tripId) {
        Trip trip = findTripByUuid(db, tripId);
        if (trip != null) {
            // Only locations that are missing are filled, and the changed trip is returned without
            // being written back to the table.
            TripSample first = DBTripSample.getFirstSample(db, tripId, true, false);
            TripSample last = DBTripSample.getLastSample(db, tripId, true, false);
            if (first != null && trip.getStartAddress() != null && trip.getStartAddress().getLocation() == null) {
                trip.getStartAddress().setLocation(first.getGps());
            }
            if (last != null && trip.getEndAddress() != null && trip.getEndAddress().getLocation() == null) {
                trip.getEndAddress().setLocation(last.getGps());
            }
        }
        return trip;
    }

    public static Trip getLatestTrip(SQLiteDatabase db, String vehicleId) {
        // The newest trip by end time that is not deleted, or null.
        return queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0", new String[]{vehicleId}, COL_END + " DESC");
    }

    /**
     * The vehicle's latest trip that ended after {@code since} (ms).
     */
    public static Trip findLatestTrip(SQLiteDatabase db, String vehicleId, long since) {
        // The bound is inclusive: a trip ending exactly at since counts.
        return queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_END + " >= ?",
                new String[]{vehicleId, String.valueOf(since)}, COL_END + " DESC");
    }

    public static Boolean isTripSynced(SQLiteDatabase db, String tripId) {
        Trip trip = findTripByUuid(db, tripId);
        // Never null: an unknown trip gives false.
        return trip != null && trip.getTimestampSync() > 0;
    }

    /**
     * Trips that were changed after their last sync or never synced.
     */
    public static ArrayList<Trip> getPendingTrips(SQLiteDatabase db) {
        // Example: sync 1000 and modified 1500 is pending; sync 1000 and modified 900 is not; sync
        // 0 is always pending. Soft-deleted rows are included.
        return query(db, new ArrayList<>(), COL_SYNC + " <= 0 OR " + COL_MODIFIED + " > " + COL_SYNC, null, COL_END + " ASC", null);
    }

    /**
     * Finished (calculated) trips that were not uploaded since they last changed.
     */
    public static ArrayList<Trip> getTripsToSync(SQLiteDatabase db) {
        // Same test as getPendingTrips, restricted to calculated trips, oldest end first.
        return query(db, new ArrayList<>(), "(" + COL_SYNC + " <= 0 OR " + COL_MODIFIED + " > " + COL_SYNC + ") AND " + COL_CALCULATED + " = 1",
                null, COL_END + " ASC", null);
    }

    /**
     * Trips whose recording was not finished (not calculated yet).
     */
    public static ArrayList<Trip> getUncalculatedTrips(SQLiteDatabase db) {
        // Oldest start first.
        return query(db, new ArrayList<>(), COL_CALCULATED + " = 0 AND " + COL_DELETED + " = 0", null, COL_START + " ASC", null);
    }

    public static boolean hasTrips(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + COL_DELETED + " = 0", null);
        try {
            // The count skips soft-deleted rows.
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * A page of the vehicle's trips, newest first: {@code count} trips from position {@code offset}.
     */
    public static ArrayList<Trip> getTripsInRange(SQLiteDatabase db, String vehicleId, int offset, int count) {
        // SQLite reads "offset,count" as skip offset rows, then take count rows: offset 20 and
        // count 10 gives "20,10", the 21st to 30th newest trips.
        return query(db, new ArrayList<>(), COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0", new String[]{vehicleId},
                COL_END + " DESC", offset + "," + count);
    }

    public static SpeedValue getAverageSpeed(SQLiteDatabase db, String tripId) {
        // The sample average is taken to be in km/h when it is wrapped.
        return new SpeedValue(DBTripSample.getAverageGpsSpeed(db, tripId), SpeedValue.Unit.KILOMETERS_PER_HOUR);
    }

    public static TripSample getLastTripSample(SQLiteDatabase db, String tripId) {
        return DBTripSample.getLastSample(db, tripId, true, false);
    }

    /**
     * Between the end mileage of the trip before and the start mileage of the trip after the given
     * one; without a trip after it (the newest trip) up to the vehicle's latest known mileage. An end
     * without either is {@link MileageRange#UNDEFINED}.
     */
    public static MileageRange findMileageRange(SQLiteDatabase db, Trip trip) {
        // before is the trip that ended last at or before this trip's start; after is the trip
        // that started first at or after this trip's end. Both exclude the trip itself by uuid.
        // For example, a trip before ending at 12,000 m and a trip after starting at 15,000 m give
        // 12,000 to 15,000 m.
        long start = time(trip.getStartAddress());
        long end = time(trip.getEndAddress());
        Trip before = queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_END + " <= ? AND " + COL_UUID + " <> ?",
                new String[]{trip.getVehicleId(), String.valueOf(start), String.valueOf(trip.getUserTripUUID())}, COL_END + " DESC");
        Trip after = queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_START + " >= ? AND " + COL_UUID + " <> ?",
                new String[]{trip.getVehicleId(), String.valueOf(end), String.valueOf(trip.getUserTripUUID())}, COL_START + " ASC");
        return new MileageRange(before != null ? mileage(before.getEndAddress()) : MileageRange.UNDEFINED,
                after != null ? mileage(after.getStartAddress()) : latestMileage(db, trip.getVehicleId()), DistanceValue.Unit.METER);
    }

    /** The vehicle's newest entry in the mileage table (meters), else {@link MileageRange#UNDEFINED}. */
    private static double latestMileage(SQLiteDatabase db, String vehicleId) {
        // Reads the odometer table: the vehicle's newest row by mileageDate, with its mileage read
        // as a double.
        Cursor cursor = db.query("odometer", new String[]{"mileage"}, "vehicleId = ?", new String[]{vehicleId},
                null, null, "mileageDate DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : MileageRange.UNDEFINED;
        } finally {
            cursor.close();
        }
    }

    /**
     * The mileage the vehicle can have had at {@code timestamp}: from the end of the last trip before
     * it to the start of the first trip after it.
     */
    public static MileageRange getMileageRange(SQLiteDatabase db, String vehicleId, long timestamp) {
        // Both bounds are inclusive. A trip running across the timestamp matches neither query, so
        // the range spans from the trip before it to the trip after it.
        Trip before = queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_END + " <= ?",
                new String[]{vehicleId, String.valueOf(timestamp)}, COL_END + " DESC");
        Trip after = queryOne(db, COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_START + " >= ?",
                new String[]{vehicleId, String.valueOf(timestamp)}, COL_START + " ASC");
        return new MileageRange(before != null ? mileage(before.getEndAddress()) : MileageRange.UNDEFINED,
                after != null ? mileage(after.getStartAddress()) : MileageRange.UNDEFINED, DistanceValue.Unit.METER);
    }

    /**
     * The end mileage (km) of the vehicle's trips since {@code since}, newest first.
     */
    public static Observable<DailyMileage> getDailyMileages(SQLiteDatabase db, String vehicleId, long since) {
        // defer runs the query at subscription time, so each subscriber gets a fresh read.
        return Observable.defer(() -> {
            List<DailyMileage> mileages = new ArrayList<>();
            Cursor cursor = db.query(TABLE, new String[]{COL_END, COL_END_MILEAGE},
                    COL_VEHICLE_ID + " = ? AND " + COL_DELETED + " = 0 AND " + COL_END + " >= ? AND " + COL_END_MILEAGE + " > 0",
                    new String[]{vehicleId, String.valueOf(since)}, null, null, COL_END + " DESC");
            try {
                while (cursor.moveToNext()) {
                    // The division truncates meters to whole kilometers: 12,345.6 m becomes 12 km.
                    mileages.add(new DailyMileage(cursor.getLong(0), (int) (cursor.getDouble(1) / 1000.0)));
                }
            } finally {
                cursor.close();
            }
            return Observable.from(mileages);
        });
    }

    /**
     * Emits the given map as it is and completes, without touching the database.
     */
    static void getTripsReference(LongSparseArray tripsMap, Subscriber subscriber) {
        subscriber.onNext(tripsMap);
        subscriber.onCompleted();
    }

    static void getFreshTripSamplesReference(SQLiteDatabase db, long tripId, String tripSamplesCol, Subscriber subscriber) {
        // Matches the numeric row id, not the uuid. If no row exists, nothing is emitted, but the
        // subscriber still completes.
        Cursor cursor = db.query(TABLE, new String[]{tripSamplesCol}, COL_ID + " = ?", new String[]{String.valueOf(tripId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                subscriber.onNext(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        subscriber.onCompleted();
    }

    static ArrayList<Trip> fromSparseArrayToArrayList(LongSparseArray<Trip> tripsMap) {
        // LongSparseArray keeps its keys sorted, so the list comes out in ascending key order.
        ArrayList<Trip> trips = new ArrayList<>(tripsMap.size());
        for (int i = 0; i < tripsMap.size(); i++) {
            trips.add(tripsMap.valueAt(i));
        }
        return trips;
    }
}
