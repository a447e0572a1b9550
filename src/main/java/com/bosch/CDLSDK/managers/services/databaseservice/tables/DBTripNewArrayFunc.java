package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import rx.functions.Func0;

/**
 * The type DBTripNewArrayFunc. Function called to create a new LongSparseArray instance.
 */
final class DBTripNewArrayFunc implements Func0 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final DBTripNewArrayFunc INSTANCE = new DBTripNewArrayFunc();

    private DBTripNewArrayFunc() {
    }

    /**
     * Gets DBTripNewArrayFunc singleton instance.
     */
    @NonNull
    public static DBTripNewArrayFunc getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public final Object call() {
        // Returns a new empty array on every call, so callers never share state.
        return new LongSparseArray<>();
    }
}
