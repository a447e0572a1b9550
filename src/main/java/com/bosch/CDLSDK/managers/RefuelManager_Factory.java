/*
 * Supplies RefuelManager to the dagger graph: each get call pulls a Retrofit, a refueling database
 * service, an account manager and a Gson from their providers and builds a new manager from them.
 * Instances are made only through the static create method.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService_Factory;
import com.google.gson.Gson;
import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RefuelManager_Factory implements Factory {
  /**
   * The null checks below run only when assertions are enabled for this class; with assertions
   * off, a null provider is stored and fails later, when get is called.
   */
  private static boolean assertionsDisabled =
      !RefuelManager_Factory.class.desiredAssertionStatus();
  private final Provider retrofitProvider;
  private final RefuelingDatabaseService_Factory refuelingDatabaseServiceProvider;
  private final Provider accountManagerProvider;
  private final Provider gsonProvider;

  @Override
  public final Object get() {
    // The casts follow the constructor's parameter order, so the providers must supply objects of
    // exactly these types.
    return new RefuelManager(
        (Retrofit) retrofitProvider.get(),
        (RefuelingDatabaseService) refuelingDatabaseServiceProvider.get(),
        (AccountManager) accountManagerProvider.get(),
        (Gson) gsonProvider.get());
  }

  private RefuelManager_Factory(
      Provider retrofitProvider,
      RefuelingDatabaseService_Factory refuelingDatabaseServiceProvider,
      Provider accountManagerProvider,
      Provider gsonProvider) {
    if (!assertionsDisabled && retrofitProvider == null) {
      throw new AssertionError();
    }
    this.retrofitProvider = retrofitProvider;
    if (!assertionsDisabled && refuelingDatabaseServiceProvider == null) {
      throw new AssertionError();
    }
    this.refuelingDatabaseServiceProvider = refuelingDatabaseServiceProvider;
    if (!assertionsDisabled && accountManagerProvider == null) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if (!assertionsDisabled && gsonProvider == null) {
      throw new AssertionError();
    }
    this.gsonProvider = gsonProvider;
  }

  public static RefuelManager_Factory create(
      Provider retrofitProvider,
      RefuelingDatabaseService_Factory refuelingDatabaseServiceProvider,
      Provider accountManagerProvider,
      Provider gsonProvider) {
    return new RefuelManager_Factory(
        retrofitProvider,
        refuelingDatabaseServiceProvider,
        accountManagerProvider,
        gsonProvider);
  }
}
