/*
 * Opens the app's SQLite store through SQLiteOpenHelper, picking the file location first and then
 * opening it for writing in the constructor. That open is when the helper runs onCreate for a new
 * file, or onUpgrade for a file stored under an older schema version. The open handle is kept in
 * the public database field, which the database service classes in this package read directly for
 * their queries. onUpgrade walks a fall-through chain of per-version migration steps, and unlisted
 * old versions drop and rebuild every table.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;
import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckDatabase;
import com.bosch.CDLSDK.managers.mileage.MileageDatabase;
import com.bosch.CDLSDK.managers.pairing.PairingDatabase;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBConnectedVehicle;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBDtc;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBError;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBFuelConsumption;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBGarageVehicle;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBRefueling;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBReminder;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBServiceType;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTripBLOB;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTripSample;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DbVehicleHealthCheck;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.VehicleStatusDatabaseService;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.tools.Tools;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.internal.operators.OnSubscribeCreate;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class Database extends SQLiteOpenHelper
{
    /**
     * Native name of the database
     */
    public static final String DATABASE_NAME = "velleren.sqlite";

    /**
     * Public access to the database.
     */
    public SQLiteDatabase database;
    /**
     * When true, resolveDatabasePath keeps the bare file name instead of using the external files
     * directory. It is read during the super call, so it has to be set before any Database is
     * constructed.
     */
    public static boolean TESTS = false;
    public static boolean DEBUG = false;

    private Gson gson;


    public Database(Context ctx, Gson gson)
    {
        // 64 is the schema version: opening a file stored with a lower version makes the helper
        // call onUpgrade with that old version.
        super(ctx, resolveDatabasePath(ctx), null, 64);
        // gson must be assigned before getWritableDatabase below, because the errorVehicle
        // migration in onUpgrade parses stored errors with it.
        this.gson = gson;

        try
        {
            // Opening here runs onCreate or onUpgrade inside the constructor. A RuntimeException
            // leaves database null, which getDatabase then returns.
            database = this.getWritableDatabase();
        }
        catch (RuntimeException e)
        {
            Timber.e(e, "RuntimeException caught when getting writable database!");
        }

        if (database != null)
        {
            Timber.d("db path: %s", database.getPath());
            // Runs on every successful construction, not only on create or upgrade. The trip BLOB
            // table is created nowhere else in this class, neither in onCreate nor in the rebuild
            // branch.
            DBTripSample.createIndexes(database);
            DBTripBLOB.createTable(database);
        }
    }


    /**
     * Builds an absolute path inside the app's external files directory. If that throws, for
     * example when getExternalFilesDir returns null, it falls back to the bare name, which
     * SQLiteOpenHelper places in the app's default database directory.
     */
    private static String resolveDatabasePath(Context ctx){
        String databaseFile = DATABASE_NAME;

        if(!TESTS) {
            try {
                databaseFile = ctx.getExternalFilesDir(null).getAbsolutePath() + "/" + DATABASE_NAME;
            }
            catch (Exception ex){
                //Can't create on external
                Timber.e(ex, "Database can't create on external");
                databaseFile=DATABASE_NAME;
            }
        }
        Timber.d("db path %s", databaseFile);
        return  databaseFile;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        DBTrip.createTable(db);
        DBRefueling.createTable(db);
        DBTripSample.createTable(db);
        com.bosch.CDLSDK.managers.services.databaseservice.tables.DBError.createTable(db);
        DBServiceType.createTable(db);
        DBReminder.createTable(db);
        VehicleStatusDatabaseService.createTable(db);
        DBFuelConsumption.createTable(db);
        DBDtc.createTable(db);
        DbVehicleHealthCheck.createTable(db);
        DBConnectedVehicle.createTable(db);
        DBGarageVehicle.createTable(db);
        MileageDatabase.createTable(db);
        PairingDatabase.createTable(db);
        CompatibilityCheckDatabase.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion)
    {
        // Cases have no break, so every step from the stored version onward runs in turn until
        // case 63 returns; a file at version 55 gets every step from 55 through 63. Version 57 has
        // no step of its own. Versions outside 53 to 63 reach default and lose their data.
        switch (oldVersion)
        {
            case 53:
                DBConnectedVehicle.upgradeTable(db);
            case 54: {
                // Clears the user, dongle, user list and pairing certificate preference groups
                // with synchronous commits, then recreates both vehicle tables empty.
                final UtilsComponent component = SDK.getComponent(UtilsComponent.class);
                Context ctx = component.ctx();
                ctx.getSharedPreferences(Preferences.Type.USER.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                ctx.getSharedPreferences(Preferences.Type.DONGLE.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                ctx.getSharedPreferences(Preferences.Type.USER_LIST.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                ctx.getSharedPreferences(Preferences.Type.PAIRING_CERTIFICATE.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                DBConnectedVehicle.dropTable(db);
                DBConnectedVehicle.createTable(db);
                DBGarageVehicle.dropTable(db);
                DBGarageVehicle.createTable(db);
            }
            case 55:
                DBTripSample.createIndexes(db);
                db.execSQL("DROP TABLE IF EXISTS " + "dtcIdentifix");
                db.execSQL("DROP TABLE IF EXISTS " + "mileage");
                // Existing trip rows read max_speed as 0 after this step.
                db.execSQL("alter table " + "trip" + " add column " + "max_speed" + " INTEGER default 0");
            case 56:
                db.execSQL("alter table " + "vehicle" + " add column " + "modified" + " INTEGER default 0");
            case 57:
            case 58:
                CompatibilityCheckDatabase.createTable(db);
            case 59:
                PairingDatabase.dropTable(db);
                PairingDatabase.createTable(db);
            case 60: {
                // The tenant change runs after a one-second delay on the computation scheduler,
                // after onUpgrade has returned. It sets hasLicensePlate only when the stored
                // tenant equals BCSNL; errors reach the SafeObserver log message and success is
                // ignored.
                Observable ohYes = Observable.defer(() -> {
                    AccountProvider accountProvider = SDK.getComponent(AccountComponent.class).provide();
                    TenantInformation tenantInformation = accountProvider.getTenantConfiguration();
                    if (tenantInformation != null && "BCSNL".equals(tenantInformation.tenant)) {
                        TenantInformation.TenantInformationBuilder builder = new TenantInformation.TenantInformationBuilder(tenantInformation);
                        builder.hasLicensePlate = true;
                        accountProvider.setTenantConfiguration(builder.build());
                    }
                    return Observable.just(Boolean.TRUE);
                }).delaySubscription(1, TimeUnit.SECONDS, Schedulers.computation());

                ohYes.subscribeOn(Schedulers.computation())
                        .subscribe(SafeObserver.e("Database not ok", result -> {
                            // nothing to do on success
                        }));
            }
            case 61: {
                // Gives each refueling row that has no uuid a fresh Tools.getUUID value, locating
                // the row to update by its timestamp column.
                db.execSQL("alter table " + "refueling" + " add column " + "uuid" + " CHAR default NULL");
                try (Cursor refuelings = db.rawQuery("SELECT * FROM " + "refueling" + " where " + "uuid" + " IS NULL", null)) {
                    if (refuelings.moveToFirst()) {
                        do {
                            ContentValues contentValues = new ContentValues(1);
                            String uuid = Tools.getUUID();
                            contentValues.put("uuid", uuid);
                            long timestamp = refuelings.getLong(refuelings.getColumnIndex("timestamp"));
                            db.update("refueling", contentValues, "timestamp" + "=?", new String[]{String.valueOf(timestamp)});
                        } while (refuelings.moveToNext());
                    }
                }
            }
            case 62: {
                // The three flag columns default to 0. The loop below sets one of them to 1 for
                // each unfixed error whose status contains digits, while fixed errors keep all
                // three at 0.
                db.execSQL("alter table " + "errorVehicle" + " add column " + "permanent" + " INTEGER default 0");
                db.execSQL("alter table " + "errorVehicle" + " add column " + "sporadic" + " INTEGER default 0");
                db.execSQL("alter table " + "errorVehicle" + " add column " + "static" + " INTEGER default 0");
                // Finds the first run of digits in an error's status text. For example, 11022
                // selects sporadic, 10473 selects permanent, and any other number, 11023 included,
                // selects static.
                Pattern statusIdFinder = Pattern.compile("[0-9]+");

                try (Cursor errors = db.rawQuery("SELECT * FROM " + "errorVehicle", null)) {
                    if (errors.moveToFirst()) {
                        do {
                            Error err = DBError.cursorToError(errors, gson);

                            //If the error is not fixed, we are updating the properties
                            if (!err.isFixed()) {
                                // The full row is rebuilt from the parsed error, so the update
                                // keyed on its uuid writes the flag together with the existing
                                // values.
                                ContentValues contentValues = DBError.toContentValues(err, gson);

                                //Getting the error status type
                                Matcher m = statusIdFinder.matcher(err.getStatus());
                                String colName;
                                if (m.find()) {
                                    String statusId = m.group();
                                    switch (Integer.valueOf(statusId)) {
                                        case 10473:
                                            colName = "permanent";
                                            break;

                                        case 11022:
                                            colName = "sporadic";
                                            break;

                                        case 11023:
                                        default:
                                            colName = "static";
                                            break;
                                    }
                                } else {
                                    Timber.e("Couldn't extract status id from error's status description! Troublesome error=%s", err);
                                    // Inside a do-while, continue jumps to the moveToNext
                                    // condition, so an error whose status has no digits is logged
                                    // and skipped.
                                    continue;
                                }

                                //Type indicators
                                contentValues.put(colName, 1);

                                //Updating errors
                                db.update("errorVehicle", contentValues, "uuid" + "=?", new String[]{err.getUuid()});
                            }

                        } while (errors.moveToNext());
                    }
                }
            }
            case 63:
                // Final step: it clears the pairing certificate and encrypted preference groups
                // and returns, so no listed version reaches the rebuild branch.
                Context ctx = SDK.getComponent(UtilsComponent.class).ctx();
                ctx.getSharedPreferences(Preferences.Type.PAIRING_CERTIFICATE.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                ctx.getSharedPreferences(Preferences.Type.ENCRYPTED.getType(), Context.MODE_PRIVATE).edit().clear().commit();
                return;
            default:
                // Drops every table onCreate builds, then recreates them all empty.
                DBTrip.dropTable(db);
                DBRefueling.dropTable(db);
                DBTripSample.dropTable(db);
                com.bosch.CDLSDK.managers.services.databaseservice.tables.DBError.dropTable(db);
                DBServiceType.dropTable(db);
                DBReminder.dropTable(db);
                VehicleStatusDatabaseService.dropTable(db);
                DBFuelConsumption.dropTable(db);
                DBDtc.dropTable(db);
                DbVehicleHealthCheck.dropTable(db);
                DBConnectedVehicle.dropTable(db);
                DBGarageVehicle.dropTable(db);
                MileageDatabase.dropTable(db);
                PairingDatabase.dropTable(db);
                CompatibilityCheckDatabase.dropTable(db);
                onCreate(db);
        }
    }

    public SQLiteDatabase getDatabase()
    {
        return database;
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
    }
}
