/*
 * Dagger factory that builds a new ReminderManager on each get by taking one value from each of
 * six providers and casting the raw ones to the constructor's parameter types. Instances come only
 * from the static create method, since the constructor is private. The constructor checks each
 * provider for null, but only when assertions are enabled for this class.
 */
package com.bosch.CDLSDK.managers;

import android.content.Context;

import com.bosch.CDLSDK.api.reminder.ServicesTypesSource;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReminderManager_Factory implements Factory<ReminderManager> {

    /**
     * Read once when the class loads; when assertions are off, all six checks are skipped and a
     * null provider shows up later as a NullPointerException inside get.
     */
    private static boolean assertionsDisabled = !ReminderManager_Factory.class.desiredAssertionStatus();
    private final Provider contextProvider;
    private final Provider databaseProvider;
    private final Provider gsonProvider;
    private final Provider<MileageManager> mileageManagerProvider;
    private final Provider servicesTypesSourceProvider;
    private final Provider retrofitProvider;

    /**
     * Arguments arrive in the order database, context, gson, mileage manager, service types
     * source, retrofit, and create passes them in the same order.
     */
    private ReminderManager_Factory(Provider databaseProvider, Provider contextProvider, Provider gsonProvider, Provider<MileageManager> mileageManagerProvider, Provider retrofitServicesSourceProvider, Provider retrofitProvider) {
        if (!(assertionsDisabled || databaseProvider != null)) {
            throw new AssertionError();
        }
        this.databaseProvider = databaseProvider;
        if (!(assertionsDisabled || contextProvider != null)) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!(assertionsDisabled || gsonProvider != null)) {
            throw new AssertionError();
        }
        this.gsonProvider = gsonProvider;
        if (!(assertionsDisabled || mileageManagerProvider != null)) {
            throw new AssertionError();
        }
        this.mileageManagerProvider = mileageManagerProvider;
        if (!(assertionsDisabled || retrofitServicesSourceProvider != null)) {
            throw new AssertionError();
        }
        // The fifth provider supplies the ServicesTypesSource that get casts and passes on.
        this.servicesTypesSourceProvider = retrofitServicesSourceProvider;
        if (!assertionsDisabled && retrofitProvider == null) {
            throw new AssertionError();
        }
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReminderManager get() {
        // Every provider is asked again on each call, so each call makes a new manager, while the
        // objects it receives are shared only if their providers return shared instances.
        return new ReminderManager((Database) databaseProvider.get(), (Context) contextProvider.get(), (Gson) gsonProvider.get(), mileageManagerProvider.get(), (ServicesTypesSource) servicesTypesSourceProvider.get(), (Retrofit) retrofitProvider.get());
    }

    public static ReminderManager_Factory create(Provider databaseProvider, Provider contextProvider, Provider gsonProvider, Provider<MileageManager> mileageManagerProvider, Provider servicesTypesSourceProvider, Provider retrofitProvider) {
        return new ReminderManager_Factory(databaseProvider, contextProvider, gsonProvider, mileageManagerProvider, servicesTypesSourceProvider, retrofitProvider);
    }
}
