/*
 * Stores service reminders per vehicle in SQLite. Each row holds the reminder as JSON from
 * GsonModule.webServiceGson, plus its id, timestamps and an isAutomatic marker. Manually saved
 * reminders go through insertReminder, which replaces a row with the same id. Generated ones go
 * through saveAutomaticReminder, which inserts an automatic row only when the vehicle has none and
 * otherwise updates it, preferring an earlier displayed date. fromCursor lays the row's id,
 * timestamps and editability over the parsed JSON, so those columns win over the JSON values.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.dagger.gson.GsonModule;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class DBReminder {

    private static final String tableName = "remindersTable";

    private static final String colId = "id";

    // Vehicle id
    private static final String back_vehicleId = "vid";

    /**
     * Holds 0 for ordinary reminders; otherwise it holds the automaticIdIndex passed to
     * saveAutomaticReminder.
     */
    private static final String isAutomatic = "isAutomatic";

    private static final String colTimestampCreated = "timestampCreated";

    // Timestamp of last modify
    private static final String colTimestampModified = "timestampModified";

    // Timestamp of delete
    private static final String colTimestampDeleted = "timestampDeleted";

    // Reminder json
    private static final String colJson = "json";


    /**
     * Create the reminders table
     */
    public static void createTable(SQLiteDatabase db) {
        String createTableString = "CREATE TABLE " + tableName + " ("
                + colId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + back_vehicleId + " CHAR, "
                + isAutomatic + " INTEGER DEFAULT 0, "
                + colTimestampCreated + " LONG, "
                + colTimestampModified + " LONG, "
                + colTimestampDeleted + " LONG, "
                + colJson + " CHAR); ";

        db.execSQL(createTableString);
    }

    /**
     * Drop the reminders table
     */
    public static void dropTable(SQLiteDatabase db) {
        String dropTableString = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(dropTableString);
    }

    /**
     * Builds the row for both write paths. An id of 0 leaves the column out so AUTOINCREMENT
     * assigns one, while a real id lets insertReminder's replace hit the existing row. isAutomatic
     * is not set here and falls back to its default of 0 unless the caller adds it.
     */
    private static ContentValues toContentValues(Reminder reminder, String vehicleId) {

        ContentValues values = new ContentValues();

        if(reminder.getId() != 0) { // 0 if has no id
            values.put(colId, reminder.getId());
        }

        values.put(back_vehicleId, vehicleId);
        values.put(colTimestampCreated, reminder.getTimestampCreated());
        values.put(colTimestampModified, reminder.getTimestampModified());
        values.put(colTimestampDeleted, reminder.getTimestampDeleted());
        // The same Gson instance parses in fromCursor and saveAutomaticReminder, so the JSON is
        // read with the settings it was written with.
        Gson gson = GsonModule.webServiceGson;
        values.put(colJson, reminder == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(reminder, reminder.getClass()));

        return values;
    }

    /**
     * Parses the JSON, then overwrites the id and the modified and deleted timestamps with the
     * column values. The created timestamp is left as the JSON has it.
     */
    private static Reminder fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(colJson));
        Gson gson = GsonModule.webServiceGson;
        Object parsed = json == null ? null : gson.fromJson(new StringReader(json), Reminder.class);
        Reminder reminder = Primitives.wrap(Reminder.class).cast(parsed);
        reminder.setId(cursor.getLong(cursor.getColumnIndex(colId)));
        // A reminder is editable only if its row is not automatic and its JSON also says editable.
        // isAutomatic 2 with editable true gives false, while isAutomatic 0 with editable true
        // gives true.
        reminder.setEditable(cursor.getInt(cursor.getColumnIndex(isAutomatic)) == 0 && reminder.isEditable());

        reminder.setTimestampModified(cursor.getLong(cursor.getColumnIndex(colTimestampModified)));
        reminder.setTimestampDeleted(cursor.getLong(cursor.getColumnIndex(colTimestampDeleted)));

        return reminder;
    }

    public static int deleteRemindersForVehicle(SQLiteDatabase db, String vehicleId) {
        return db.delete(tableName, back_vehicleId + " = ?", new String[]{String.valueOf(vehicleId)});
    }

    /**
     * Returns the new row id on insert, the number of updated rows on update, or -1 when an
     * existing automatic reminder is kept.
     */
    public static long saveAutomaticReminder(SQLiteDatabase mSqLiteDatabase, Reminder automaticReminder, String vehicleId, ServiceType serviceType, int automaticIdIndex) {
        // a reminder without service types gets the given service type
        if (automaticReminder.getServiceTypes() == null)
        {
            AbstractMap<ServiceType, List<ServiceType>> serviceTypesMap = new HashMap<>(1);
            serviceTypesMap.put(serviceType, new ArrayList<ServiceType>());
            automaticReminder.setServiceTypes(serviceTypesMap);
            automaticReminder.updateName();
        }

        Timber.d("Checking following automatic reminder: %s type: %s", automaticReminder, automaticIdIndex);

        String[] vehicleIdArg = {vehicleId};

        ContentValues values = toContentValues(automaticReminder, vehicleId);
        // Marks the row as automatic with the given index. An index of 0 would make it look like
        // an ordinary reminder to the query below.
        values.put(isAutomatic, automaticIdIndex);
        values.remove(colTimestampModified);
        // Forcing the modified timestamp to 0 lets the automatic reminder pass getActiveReminders'
        // filter.
        values.put(colTimestampModified, 0);
        // Update automatic reminder query
        String isUpdateAuto = isAutomatic + " != 0" + " AND " + back_vehicleId+ " = ?";

        // Only the first automatic row the query yields for the vehicle is inspected.
        Cursor cursor = mSqLiteDatabase.query(tableName, null, isUpdateAuto, vehicleIdArg, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {

                int db_isAuto = cursor.getInt(cursor.getColumnIndexOrThrow(isAutomatic));

                // A matching automatic index overwrites the row without comparing dates.
                if (db_isAuto == automaticIdIndex) {
                    // do update
                    cursor.close();
                    // The where clause matches every automatic row of the vehicle, not just the
                    // one that was read.
                    return mSqLiteDatabase.update(tableName, values, isUpdateAuto, vehicleIdArg);
                }

                int jsonIndex = cursor.getColumnIndexOrThrow(colJson);
                String jsonValue = cursor.getString(jsonIndex);
                Gson gson = GsonModule.webServiceGson;
                Object parsed = jsonValue == null ? null : gson.fromJson(new StringReader(jsonValue), Reminder.class);
                Reminder exsistingReminder = Primitives.wrap(Reminder.class).cast(parsed);

                // A different index replaces the stored reminder only if the new one is due
                // earlier. Displayed dates 100 against 200 update; 300 or 200 against 200 return
                // -1 and keep the existing row.
                if (automaticReminder.getDisplayedDate() < exsistingReminder.getDisplayedDate()) {
                    cursor.close();
                    return mSqLiteDatabase.update(tableName, values, isUpdateAuto, vehicleIdArg);
                } else {
                    // not overriding existing reminder
                    cursor.close();
                    return -1;
                }
            } else{
                // insert the value
                return mSqLiteDatabase.insert(tableName, null, values);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks the row up by primary key, whatever its timestamps. Returns null when the id is
     * absent.
     */
    public static Reminder getReminder(SQLiteDatabase mSqLiteDatabase, long reminderId) {
        // Select query
        Reminder reminder = null;
        String query = colId + " = ?";
        String[] args = new String[]{String.valueOf(reminderId)};

        Cursor cursor = mSqLiteDatabase.query(tableName, null, query, args, null, null, null, null);

        try {
            // Check for results
            if (cursor.moveToFirst()) {
                reminder = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }

        return reminder;
    }

    /**
     * Leaves out rows whose deleted or modified timestamp is non-zero. Returns null when nothing
     * matches.
     */
    public static ArrayList<Reminder> getActiveReminders(SQLiteDatabase mSqLiteDatabase, String vehicleId) {
        // Select query
        ArrayList<Reminder> reminders = null;
        String query = back_vehicleId + " = ? AND " + colTimestampDeleted + "= 0 AND " + colTimestampModified + "= 0";
        String[] args = new String[]{vehicleId};

        Cursor cursor = mSqLiteDatabase.query(tableName, null, query, args, null, null,null);

        try {
            // Check for results
            if (cursor.moveToFirst()) {
                reminders = new ArrayList<>(cursor.getCount());
                do {
                    reminders.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return reminders;
    }

    public static long insertReminder(SQLiteDatabase mSqLiteDatabase, Reminder reminder, String vehicleId) {
        // CONFLICT_REPLACE removes a row with the same id before inserting, so re-saving a loaded
        // reminder replaces it. A row that was automatic comes back with isAutomatic 0, because
        // this path does not set that column.
        return mSqLiteDatabase.insertWithOnConflict(tableName, null, toContentValues(reminder, vehicleId), SQLiteDatabase.CONFLICT_REPLACE);
    }
}
