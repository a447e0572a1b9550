package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import rx.Observable;
import rx.Subscriber;

/**
 * The type DBTripArrayOnSubscribe. Implementation of the function called when there is a new
 * Subscriber subscribed to our Observable.
 */
final class DBTripArrayOnSubscribe implements Observable.OnSubscribe {

    /**
     * The same map is handed to every subscriber, so later changes to it are seen by later
     * subscriptions.
     */
    private final LongSparseArray tripsMap;

    private DBTripArrayOnSubscribe(@NonNull final LongSparseArray tripsMap) {
        this.tripsMap = tripsMap;
    }

    /**
     * Creates a new DBTripArrayOnSubscribe instance.
     */
    @NonNull
    public static DBTripArrayOnSubscribe create(@NonNull final LongSparseArray tripsMap) {
        return new DBTripArrayOnSubscribe(tripsMap);
    }

    @Override
    public final void call(@NonNull final Object subscriber) {
        DBTrip.getTripsReference(tripsMap, (Subscriber) subscriber);
    }
}
