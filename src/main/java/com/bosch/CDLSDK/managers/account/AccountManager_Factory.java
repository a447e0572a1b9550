/*
 * Builds a new AccountManager on each get() by pulling every constructor argument from its own
 * factory, in the constructor's parameter order. The private constructor is reached through
 * create. It checks each factory for null only when assertions are enabled for this class, and
 * throws AssertionError at the first null one. With assertions off, every factory is stored as
 * given, null included.
 */
package com.bosch.CDLSDK.managers.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class AccountManager_Factory implements Factory<AccountManager> {
    /**
     * True when desiredAssertionStatus is false, meaning the null checks in the constructor are
     * skipped.
     */
    private static final boolean assertionsDisabled;
    private final Factory<SharedPreferences> sharedPreferencesProvider;
    private final Factory<SharedPreferences> encryptedPreferencesProvider;
    private final Factory<Gson> gsonProvider;
    private final Factory<Retrofit> retrofitProvider;
    private final Factory<ServerSelection> serverSelectionProvider;
    private final Factory<Database> databaseProvider;

    static {
        boolean z;
        if (AccountManager_Factory.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsDisabled = z;
    }

    @Override
    public final AccountManager get() {
        // Nothing is cached: each call asks every factory again and builds a new AccountManager,
        // which creates new Retrofit service instances.
        return new AccountManager((SharedPreferences) this. sharedPreferencesProvider.get(), (SharedPreferences) this.encryptedPreferencesProvider.get(), (Gson) this.gsonProvider.get(), (Retrofit) this.retrofitProvider.get(), (ServerSelection) this.serverSelectionProvider.get(), (Database) this.databaseProvider.get());
    }

    private AccountManager_Factory(Factory<SharedPreferences> sharedPreferences, Factory<SharedPreferences> encryptedPreferences, Factory<Gson> gson, Factory<Retrofit> retrofit, Factory<ServerSelection> serverSelection, Factory<Database> database) {
        // The checks are nested in parameter order. With assertions on and only gson null, the
        // first two levels pass and the gson level throws, before retrofit, serverSelection or
        // database are looked at.
        if (assertionsDisabled || sharedPreferences != null) {
            this.sharedPreferencesProvider = sharedPreferences;
            if (assertionsDisabled || encryptedPreferences != null) {
                this.encryptedPreferencesProvider = encryptedPreferences;
                if (assertionsDisabled || gson != null) {
                    this.gsonProvider = gson;
                    if (assertionsDisabled || retrofit != null) {
                        this.retrofitProvider = retrofit;
                        if (assertionsDisabled || serverSelection != null) {
                            this.serverSelectionProvider = serverSelection;
                            if (assertionsDisabled || database != null) {
                                this.databaseProvider = database;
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

    /**
     * Both preference factories have the same type, so the compiler cannot catch a swap: the plain
     * one must come first and the encrypted one second.
     */
    public static AccountManager_Factory create(Factory<SharedPreferences> sharedPreferences, Factory<SharedPreferences> encryptedPreferences, Factory<Gson> gson, Factory<Retrofit> retrofit, Factory<ServerSelection> serverSelection, Factory<Database> database) {
        return new AccountManager_Factory(sharedPreferences, encryptedPreferences, gson, retrofit, serverSelection, database);
    }
}
