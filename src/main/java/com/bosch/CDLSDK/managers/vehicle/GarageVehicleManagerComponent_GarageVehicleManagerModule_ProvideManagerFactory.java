/*
 * Wraps GarageVehicleManagerModule as a Factory so DaggerGarageVehicleManagerComponent can fetch
 * the manager on demand. No instance is cached here, and each get calls provideManager.
 */
package com.bosch.CDLSDK.managers.vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory
  implements Factory<GarageVehicleManager> {
  private final GarageVehicleManagerComponent.GarageVehicleManagerModule module;

  private GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory(
      GarageVehicleManagerComponent.GarageVehicleManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GarageVehicleManager get() {  
    // Turns a null from provideManager into a NullPointerException with this message, so callers
    // of getGarageVehicleManager never receive null.
    return Preconditions.checkNotNull(
        module.provideManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory create(
      GarageVehicleManagerComponent.GarageVehicleManagerModule module) {
    return new GarageVehicleManagerComponent_GarageVehicleManagerModule_ProvideManagerFactory(
        module);
  }
}
