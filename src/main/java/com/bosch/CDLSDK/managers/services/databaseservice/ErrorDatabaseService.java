package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBDtc;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBError;
import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.google.gson.Gson;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Database access for vehicle errors and DTCs on the shared handle. The Gson given here is the one
 * qualified for database use and handles error content.
 */
public class ErrorDatabaseService extends BaseDatabaseService {

    private Gson gson;
    private AccountProvider accountProvider;

    @Inject
    public ErrorDatabaseService(AccountProvider accountProvider,
            Database database, @Parser(Parser.Type.Database) Gson gson) {
        super(database);
        this.gson = gson;
        this.accountProvider = accountProvider;
    }

    /**
     * Returns all errors that match the given status in the database matching if the error
     * was fixed or unfixed.
     *
     * @return List of errors
     */
    public final ArrayList<Error> getErrors(String tripUuid, Boolean fixed) {
        return DBError.getErrors(database.database, tripUuid, fixed, gson);
    }

    /**
     * Get errors from database.
     *
     * @return List of errors
     */
    public final ArrayList<Error> getErrorList(String tripUuid) {
        // Unlike getErrors, this returns only the unfixed errors for the trip.
        return DBError.getUnfixedErrors(database.database, tripUuid, gson);
    }

    /**
     * Get a single error from database.
     *
     * @return the error
     */

    public final Error getErrorByUuid(String uuid) {
        return DBError.getLatestError(database.database, uuid, gson);
    }

    /**
     * update errors
     */
    public final long updateError(Error error) {
        return DBError.updateError(database.database, error, gson);
    }

    /**
     * insert errors
     */
    public final long insertError(Error error) {
        return DBError.insertError(database.database, error, gson);
    }

    /**
     * save errors. Update if already exists.
     */
    public final long saveError(Error error) {
        // With no event id the error is always inserted as a new row.
        if (error.getEventId() == null) {
            return insertError(error);
        }

        // If no existing row matched the update, the error is inserted instead, so a save never
        // affects zero rows without trying an insert.
        long rows = updateError(error);
        if (rows == 0) rows = insertError(error);

        return rows;
    }

    /**
     * insert dtc
     */
    public final long insertDtc(Dtc dtc) {
        return DBDtc.insertDtc(database.database, dtc);
    }

    public final Long deleteAllDtc() {
        return DBDtc.deleteAll(database.database);
    }

    /**
     * Get dtcs for the given eventId.
     */
    public final ArrayList<Dtc> getDtcs(String eventId) {
        return DBDtc.getDtcs(database.database, eventId);
    }

    /** @return dtc with specified eventId */
    public final Dtc getDtc(String eventId) {
        return DBDtc.getDtc(database.database, eventId);
    }

    public final int deleteAllErrors(String tripUuid) {
        // Deletes through DBError.deleteByVehicle with the given id and returns the number of rows
        // removed.
        return DBError.deleteByVehicle(database.database, tripUuid);
    }
}
