/*
 * Fills the injectable fields of a ConnectedVehicleManager from five providers fixed at creation.
 * injectMembers calls each provider once per injection and writes the result straight into the
 * manager's fields, so the manager must already exist. DaggerConnectedVehicleManagerComponent
 * creates this injector once and reuses it for every inject call.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConnectedVehicleManager_MembersInjector implements MembersInjector<ConnectedVehicleManager> {
  /**
   * Each field holds a provider rather than a value, so every injection fetches anew from its
   * source.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Gson> mGsonDbProvider;

  private final Provider<Gson> mGsonWsProvider;

  private ConnectedVehicleManager_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Database> databaseProvider,
      Provider<Gson> mGsonDbProvider,
      Provider<Gson> mGsonWsProvider) {  
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;    
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;    
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;    
    assert mGsonDbProvider != null;
    this.mGsonDbProvider = mGsonDbProvider;    
    assert mGsonWsProvider != null;
    this.mGsonWsProvider = mGsonWsProvider;
  }

  @Override
  public void injectMembers(ConnectedVehicleManager instance) {  
    // Injecting into null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider throws, the fields set before it keep their
    // new values and the later ones stay unchanged.
    instance.retrofit = retrofitProvider.get();
    instance.accountManager = accountManagerProvider.get();
    instance.database = databaseProvider.get();
    // Two Gson instances are injected separately; mGsonDb comes from gson and mGsonWs from webServiceGson,
    // so swapping the providers would swap the serializers.
    instance.mGsonDb = mGsonDbProvider.get();
    instance.mGsonWs = mGsonWsProvider.get();
  }

  public static ConnectedVehicleManager_MembersInjector create(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Database> databaseProvider,
      Provider<Gson> mGsonDbProvider,
      Provider<Gson> mGsonWsProvider) {
    return new ConnectedVehicleManager_MembersInjector(retrofitProvider, accountManagerProvider, databaseProvider, mGsonDbProvider, mGsonWsProvider);
  }
}
