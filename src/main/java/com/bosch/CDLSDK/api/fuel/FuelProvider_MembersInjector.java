/*
 * Sets a FuelProvider's database field from the database factory, reading the factory again on
 * each injectMembers call.
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FuelProvider_MembersInjector implements MembersInjector {

  private final Factory databaseProvider;

  @Override
  public void injectMembers(Object object) {
    // Casting null succeeds in Java, so the null check below still reports a null argument; an
    // object that is not a FuelProvider fails here with ClassCastException.
    FuelProvider instance = (FuelProvider) object;
    if (object == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = (Database) databaseProvider.get();
  }

  private FuelProvider_MembersInjector(Factory databaseProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static FuelProvider_MembersInjector create(Factory databaseProvider) {
    return new FuelProvider_MembersInjector(databaseProvider);
  }
}
