/*
 * Builds a PairingManager from four factories, one per constructor argument, in the constructor's
 * order: pairing preferences, Retrofit, Database and Gson. Each get() calls all four factories and
 * constructs a new manager, so any sharing of instances depends on the factories passed to create.
 * The constructor is private, so create is the only way to obtain a factory.
 */
package com.bosch.CDLSDK.managers.pairing;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class PairingManager_Factory implements Factory<PairingManager> {
  private PairingManager_Factory(
      Factory<SharedPreferences> pairingPreferencesProvider,
      Factory<Retrofit> retrofitProvider,
      Factory<Database> databaseProvider,
      Factory<Gson> gsonProvider) {
    // These checks run only when assertions are enabled; with them off, a null factory surfaces as
    // a NullPointerException on the first get().
    assert pairingPreferencesProvider != null;
    this.pairingPreferencesProvider = pairingPreferencesProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PairingManager get() {        
    // A fresh PairingManager is built on every call, so each one also creates its own
    // PairingWebService from the Retrofit instance.
    return new PairingManager(
        pairingPreferencesProvider.get(), retrofitProvider.get(), databaseProvider.get(), gsonProvider.get());
  }

  private final Factory<SharedPreferences> pairingPreferencesProvider;
  private final Factory<Retrofit> retrofitProvider;
  private final Factory<Database> databaseProvider;
  private final Factory<Gson> gsonProvider;

  public static PairingManager_Factory create(
      Factory<SharedPreferences> pairingPreferencesProvider,
      Factory<Retrofit> retrofitProvider,
      Factory<Database> databaseProvider,
      Factory<Gson> gsonProvider) {    
    return new PairingManager_Factory(pairingPreferencesProvider, retrofitProvider, databaseProvider, gsonProvider);
  }
}
