/*
 * Dagger factory for VehicleStatusDatabaseService. Each get() takes a Database and a Gson from the
 * two providers and constructs a new service. It then runs the service through the members
 * injector before returning it. Instances are obtained only through create, since the constructor
 * is private.
 */
package com.bosch.CDLSDK.managers.services.databaseservice.tables;

import dagger.MembersInjector;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VehicleStatusDatabaseService_Factory implements Factory<VehicleStatusDatabaseService> {
  private final MembersInjector
      vehicleStatusDatabaseServiceMembersInjector;
  private final Factory<Database> databaseProvider;
  private final Factory<Gson> gsonProvider;

  private VehicleStatusDatabaseService_Factory(
      MembersInjector vehicleStatusDatabaseServiceMembersInjector,
      Factory<Database> databaseProvider,
      Factory<Gson> gsonProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails later in get().
    assert vehicleStatusDatabaseServiceMembersInjector != null;
    this.vehicleStatusDatabaseServiceMembersInjector = vehicleStatusDatabaseServiceMembersInjector;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VehicleStatusDatabaseService get() {
    // No caching happens here: every call builds a fresh service and asks both providers again.
    return (VehicleStatusDatabaseService)
        MembersInjectors.injectMembers(
            vehicleStatusDatabaseServiceMembersInjector,
            new VehicleStatusDatabaseService(databaseProvider.get(), gsonProvider.get()));
  }

  public static VehicleStatusDatabaseService_Factory create(
      MembersInjector vehicleStatusDatabaseServiceMembersInjector,
      Factory<Database> databaseProvider,
      Factory<Gson> gsonProvider) {
    return new VehicleStatusDatabaseService_Factory(
        vehicleStatusDatabaseServiceMembersInjector, databaseProvider, gsonProvider);
  }
}
