/*
 * Defers a trip samples read until an Observable is subscribed. It keeps the database, the trip id
 * and the sample column name, and on each subscription hands them, with the subscriber, to
 * DBTrip.getFreshTripSamplesReference.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;

/**
 * The type DBTripSamplesOnSubscribe. Implementation of the function called when there is a new
 * Subscriber subscribed to our Observable.
 */
final class DBTripSamplesOnSubscribe implements Observable.OnSubscribe {

    private final SQLiteDatabase database;

    private final long tripId;

    /**
     * Column name passed straight through to DBTrip; it is not checked here.
     */
    private final String tripSamplesCol;

    private DBTripSamplesOnSubscribe(
            @NonNull final SQLiteDatabase database,
            final long tripId,
            @NonNull final String tripSamplesCol) {
        this.database = database;
        this.tripId = tripId;
        this.tripSamplesCol = tripSamplesCol;
    }

    /**
     * Creates a new DBTripSamplesOnSubscribe instance.
     */
    @NonNull
    public static DBTripSamplesOnSubscribe create(
            @NonNull SQLiteDatabase database,
            long tripId,
            @NonNull String tripSamplesCol) {

        return new DBTripSamplesOnSubscribe(database, tripId, tripSamplesCol);
    }

    @Override
    public final void call(@NonNull final Object subscriber) {
        // Runs once per subscriber, so each subscription triggers its own call with the same
        // captured arguments.
        DBTrip.getFreshTripSamplesReference(database, tripId, tripSamplesCol, (Subscriber) subscriber);
    }
}
