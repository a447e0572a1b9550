/*
 * Dagger factory that builds TriplogManager instances from eight injected providers. create passes
 * the providers through the private constructor, which stores them. Each get() then asks every
 * provider for a value and hands the eight results to a new TriplogManager. The factory keeps no
 * TriplogManager, so whether two get() calls share dependencies depends on the providers it was
 * given.
 */
package com.bosch.CDLSDK.managers;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.maps.MapManager;
import com.bosch.CDLSDK.managers.maps.MapManager_Factory;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TriplogManager_Factory implements Factory<TriplogManager> {
    /**
     * True when Java assertions are off for this class. It decides whether the constructor's null
     * checks run.
     */
    private static final /* synthetic */ boolean $assertionsDisabled;
    private final Factory<AccountManager> accountManagerProvider;
    private final Factory<Database> databaseProvider;
    private final Factory<GarageVehicleManager> garageVehicleManagerProvider;
    private final Factory<Gson> gsonProvider;
    /**
     * Unlike the other dependencies, this is typed as a plain javax.inject Provider, so any source
     * of MileageManager can be passed.
     */
    private final Provider<MileageManager> mileageManagerProvider;
    /**
     * Held as the concrete MapManager_Factory, and its get() result is cast to MapManager in
     * get().
     */
    private final MapManager_Factory mapManagerProvider;
    private final Factory<SharedPreferences> preferencesProvider;
    private final Factory<Retrofit> retrofitProvider;

    static {
        // Inverts desiredAssertionStatus. With assertions enabled, z becomes false and the null
        // checks below run. With them disabled, z stays true and every check is skipped.
        boolean z = true;
        if (TriplogManager_Factory.class.desiredAssertionStatus()) {
            z = false;
        }
        $assertionsDisabled = z;
    }

    @Override
    public final TriplogManager get() {
        // Calls each provider once per get(), in the order database, account, map, garage vehicle,
        // mileage, preferences, Retrofit, Gson, and passes the results positionally in that order.
        return new TriplogManager((Database) this.databaseProvider.get(), (AccountManager) this.accountManagerProvider.get(), (MapManager) this.mapManagerProvider.get(), (GarageVehicleManager) this.garageVehicleManagerProvider.get(), this.mileageManagerProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (Retrofit) this.retrofitProvider.get(), (Gson) this.gsonProvider.get());
    }

    private TriplogManager_Factory(Factory<Database> databaseProvider2, Factory<AccountManager> accountManagerProvider2, MapManager_Factory mapManagerProvider2, Factory<GarageVehicleManager> garageVehicleManagerProvider2, Provider<MileageManager> mileageManagerProvider2, Factory<SharedPreferences> preferencesProvider2, Factory<Retrofit> retrofitProvider2, Factory<Gson> gsonProvider2) {
        // Arguments are checked in parameter order, and the first null throws AssertionError, but
        // only with assertions enabled. Otherwise a null is stored and throws NullPointerException
        // later, when get() calls it.
        if ($assertionsDisabled || databaseProvider2 != null) {
            this.databaseProvider = databaseProvider2;
            if ($assertionsDisabled || accountManagerProvider2 != null) {
                this.accountManagerProvider = accountManagerProvider2;
                if ($assertionsDisabled || mapManagerProvider2 != null) {
                    this.mapManagerProvider = mapManagerProvider2;
                    if ($assertionsDisabled || garageVehicleManagerProvider2 != null) {
                        this.garageVehicleManagerProvider = garageVehicleManagerProvider2;
                        if ($assertionsDisabled || mileageManagerProvider2 != null) {
                            this.mileageManagerProvider = mileageManagerProvider2;
                            if ($assertionsDisabled || preferencesProvider2 != null) {
                                this.preferencesProvider = preferencesProvider2;
                                if ($assertionsDisabled || retrofitProvider2 != null) {
                                    this.retrofitProvider = retrofitProvider2;
                                    if ($assertionsDisabled || gsonProvider2 != null) {
                                        this.gsonProvider = gsonProvider2;
                                        return;
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * The only way to obtain a factory, since the constructor is private. Each call builds a new
     * factory.
     */
    public static TriplogManager_Factory create(Factory<Database> databaseProvider2, Factory<AccountManager> accountManagerProvider2, MapManager_Factory mapManagerProvider2, Factory<GarageVehicleManager> garageVehicleManagerProvider2, Provider<MileageManager> mileageManagerProvider2, Factory<SharedPreferences> preferencesProvider2, Factory<Retrofit> retrofitProvider2, Factory<Gson> gsonProvider2) {
        return new TriplogManager_Factory(databaseProvider2, accountManagerProvider2, mapManagerProvider2, garageVehicleManagerProvider2, mileageManagerProvider2, preferencesProvider2, retrofitProvider2, gsonProvider2);
    }
}
