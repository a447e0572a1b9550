/*
 * Builds a MapManager from three injected factories. Each get() takes one fresh value from each
 * factory and passes them to the MapManager constructor. No instance is cached, so two get() calls
 * give two MapManagers, each with its own TripDatabaseService. Instances come from the static
 * create(), which only forwards its arguments to the private constructor.
 */
package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;

import dagger.internal.Factory;

public final class MapManager_Factory implements Factory<MapManager> {
  private final Factory<MapWebservice> mapWebserviceProvider;

  private final Factory<Database> databaseProvider;

  private final Factory<GarageProvider> garageVehicleManagerProvider;

  private MapManager_Factory(
      Factory<MapWebservice> mapWebserviceProvider,
      Factory<Database> databaseProvider,
      Factory<GarageProvider> garageVehicleManagerProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails with NullPointerException at the first get().
    assert mapWebserviceProvider != null;
    this.mapWebserviceProvider = mapWebserviceProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert garageVehicleManagerProvider != null;
    this.garageVehicleManagerProvider = garageVehicleManagerProvider;
  }

  @Override
  public MapManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order: web
    // service, database, garage provider.
    return new MapManager(
        mapWebserviceProvider.get(), databaseProvider.get(), garageVehicleManagerProvider.get());
  }

  public static MapManager_Factory create(
      Factory<MapWebservice> mapWebserviceProvider,
      Factory<Database> databaseProvider,
      Factory<GarageProvider> garageVehicleManagerProvider) {
    return new MapManager_Factory(
        mapWebserviceProvider, databaseProvider, garageVehicleManagerProvider);
  }
}
