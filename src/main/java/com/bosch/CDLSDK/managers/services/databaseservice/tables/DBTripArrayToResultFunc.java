package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import rx.functions.Func1;

/**
 * The type DBTripArrayToResultFunc. Function called to convert the result from the query
 * to the result we want to return.
 */
final class DBTripArrayToResultFunc implements Func1 {

    /**
     * Stateless singleton; the conversion lives in DBTrip.
     */
    private static final DBTripArrayToResultFunc INSTANCE = new DBTripArrayToResultFunc();

    private DBTripArrayToResultFunc() {
    }

    /**
     * Gets DBTripArrayToResultFunc singleton instance.
     */
    @NonNull
    public static DBTripArrayToResultFunc getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(final Object tripsMap) {
        // The input must be a LongSparseArray or the cast throws ClassCastException.
        return DBTrip.fromSparseArrayToArrayList((LongSparseArray) tripsMap);
    }
}
