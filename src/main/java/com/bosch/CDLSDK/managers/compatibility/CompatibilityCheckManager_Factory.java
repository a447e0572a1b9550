/*
 * Supplies CompatibilityCheckManager instances from three providers, for Database, Retrofit and
 * Gson. create() is the only way to build the factory, and each get() pulls a value from every
 * provider and constructs a new manager.
 */
package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class CompatibilityCheckManager_Factory implements Factory {
    /**
     * The provider null checks in the constructor run only when assertions are enabled for this
     * class; otherwise a null provider fails later, in get().
     */
    private static boolean assertionsDisabled = !CompatibilityCheckManager_Factory.class.desiredAssertionStatus();
    private final Factory databaseProvider;
    private final Factory gsonProvider;
    private final Factory retrofitProvider;

    @Override
    public final Object get() {
        // Arguments follow the manager constructor's order, database, retrofit, gson, not the
        // order of the fields.
        return new CompatibilityCheckManager((Database) this.databaseProvider.get(), (Retrofit) this.retrofitProvider.get(), (Gson) this.gsonProvider.get());
    }

    private CompatibilityCheckManager_Factory(Factory database, Factory retrofit, Factory gson) {
        if (!assertionsDisabled && database == null) {
            throw new AssertionError();
        }
        this.databaseProvider = database;
        if (!assertionsDisabled && retrofit == null) {
            throw new AssertionError();
        }
        this.retrofitProvider = retrofit;
        if (!assertionsDisabled && gson == null) {
            throw new AssertionError();
        }
        this.gsonProvider = gson;
    }

    public static CompatibilityCheckManager_Factory create(Factory database, Factory retrofit, Factory gson) {
        return new CompatibilityCheckManager_Factory(database, retrofit, gson);
    }
}
