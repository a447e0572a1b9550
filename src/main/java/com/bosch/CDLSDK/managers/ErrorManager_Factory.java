/*
 * Supplies ErrorManager instances by resolving a Database, an AccountManager, an
 * ErrorDatabaseService and a Retrofit on each get() call and passing them to the ErrorManager
 * constructor. Three of these come from raw providers, while the error database service comes from
 * a concrete ErrorDatabaseService_Factory. create() is the only way to build the factory.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.ErrorDatabaseService;
import com.bosch.CDLSDK.managers.services.databaseservice.ErrorDatabaseService_Factory;
import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ErrorManager_Factory implements Factory<ErrorManager> {
  private final Provider databaseProvider;

  private final Provider accountManagerProvider;

  /**
   * Because this field is typed as the concrete factory and not as a Provider, callers of create()
   * must pass that factory itself.
   */
  private final ErrorDatabaseService_Factory errorDatabaseServiceProvider;

  private final Provider retrofitProvider;

  private ErrorManager_Factory(
      Provider databaseProvider,
      Provider accountManagerProvider,
      ErrorDatabaseService_Factory errorDatabaseServiceProvider,
      Provider retrofitProvider) {
    // These null checks run only when assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert errorDatabaseServiceProvider != null;
    this.errorDatabaseServiceProvider = errorDatabaseServiceProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ErrorManager get() {
    // The casts throw a ClassCastException if a raw provider returns another type, and every
    // dependency is fetched again on each call.
    return new ErrorManager(
        (Database) databaseProvider.get(),
        (AccountManager) accountManagerProvider.get(),
        (ErrorDatabaseService) errorDatabaseServiceProvider.get(),
        (Retrofit) retrofitProvider.get());
  }

  public static ErrorManager_Factory create(
      Provider databaseProvider,
      Provider accountManagerProvider,
      ErrorDatabaseService_Factory errorDatabaseServiceProvider,
      Provider retrofitProvider) {
    return new ErrorManager_Factory(
      databaseProvider, accountManagerProvider, errorDatabaseServiceProvider, retrofitProvider);
  }
}
