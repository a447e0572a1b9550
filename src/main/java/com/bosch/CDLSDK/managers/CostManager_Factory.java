/*
 * Builds a new CostManager on each call to get() for dependency injection, pulling the database
 * service, Gson, SharedPreferences and Retrofit from their sources at that moment. create() passes
 * the four sources to the private constructor, whose asserts check them for null only when
 * assertions are enabled. Each get() therefore also makes CostManager create a new web service
 * client from the Retrofit instance.
 */
package com.bosch.CDLSDK.managers;

import javax.inject.Provider;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class CostManager_Factory implements Factory {
    private final RefuelingDatabaseService_Factory refuelingDbServiceProvider;

    private final Provider gsonProvider;

    private final Provider sPreferencesProvider;

    private final Provider retrofitProvider;

    private CostManager_Factory(RefuelingDatabaseService_Factory refuelingDbServiceProvider, Provider gsonProvider, Provider
            sPreferencesProvider, Provider retrofitProvider) {
        assert refuelingDbServiceProvider != null;
        this.refuelingDbServiceProvider = refuelingDbServiceProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert sPreferencesProvider != null;
        this.sPreferencesProvider = sPreferencesProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Casts follow the constructor's parameter order; a raw Provider that returns another type
        // throws ClassCastException here.
        return new CostManager((RefuelingDatabaseService)refuelingDbServiceProvider.get(), (Gson)gsonProvider.get
                (), (SharedPreferences)sPreferencesProvider.get(), (Retrofit)
                retrofitProvider.get());
    }

    public static CostManager_Factory create(RefuelingDatabaseService_Factory refuelingDbServiceProvider, Provider gsonProvider, Provider
            sPreferencesProvider, Provider retrofitProvider) {
        return new CostManager_Factory(refuelingDbServiceProvider, gsonProvider, sPreferencesProvider, retrofitProvider);
    }
}
