/*
 * Sets the five injectable fields of a GarageVehicleManager from providers fixed when the injector
 * is created. Each injectMembers call pulls a value from every provider in turn and assigns it
 * directly, including a connected-vehicle manager and a database service built by its own factory.
 * Repeated injection therefore refreshes all five fields.
 */
package com.bosch.CDLSDK.managers.vehicle;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.GarageVehicleDatabaseService_Factory;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GarageVehicleManager_MembersInjector implements MembersInjector<GarageVehicleManager> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ConnectedVehicleManager> connectedVehicleManagerProvider;

  /**
   * Held as the concrete factory type rather than as a Provider, so a different provider cannot be
   * passed in without changing this class.
   */
  private final GarageVehicleDatabaseService_Factory garageVehicleDatabaseServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Two parameters carry an m prefix but map to accountManagerProvider and
   * sharedPreferencesProvider. Positions, not names, decide which field each value reaches.
   */
  private GarageVehicleManager_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ConnectedVehicleManager> connectedVehicleManagerProvider,
      GarageVehicleDatabaseService_Factory garageVehicleDatabaseServiceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {  
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;    
    assert mAccountManagerProvider != null;
    this.accountManagerProvider = mAccountManagerProvider;    
    assert connectedVehicleManagerProvider != null;
    this.connectedVehicleManagerProvider = connectedVehicleManagerProvider;    
    assert garageVehicleDatabaseServiceProvider != null;
    this.garageVehicleDatabaseServiceProvider = garageVehicleDatabaseServiceProvider;    
    assert mSharedPreferencesProvider != null;
    this.sharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(GarageVehicleManager instance) {  
    // Null is refused before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.mAccountManager = accountManagerProvider.get();
    instance.connectedVehicleManager = connectedVehicleManagerProvider.get();
    // Each injection asks the factory for a service. Whether that is a new object depends on
    // GarageVehicleDatabaseService_Factory.
    instance.garageVehicleDatabaseService = garageVehicleDatabaseServiceProvider.get();
    instance.mSharedPreferences = sharedPreferencesProvider.get();
  }

  public static GarageVehicleManager_MembersInjector create(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ConnectedVehicleManager> connectedVehicleManagerProvider,
      GarageVehicleDatabaseService_Factory garageVehicleDatabaseServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GarageVehicleManager_MembersInjector(retrofitProvider, accountManagerProvider, connectedVehicleManagerProvider, garageVehicleDatabaseServiceProvider, sharedPreferencesProvider);
  }
}
