/*
 * Adapts ConnectedVehicleManagerModule to a Dagger Factory so the component can fetch the manager
 * on demand. Nothing is cached here, so each get call asks the module again, and whether callers
 * share one object depends on getInstance.
 */
package com.bosch.CDLSDK.managers.vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory
  implements Factory<ConnectedVehicleManager> {
  private final ConnectedVehicleManagerComponent.ConnectedVehicleManagerModule module;

  private ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory(
      ConnectedVehicleManagerComponent.ConnectedVehicleManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectedVehicleManager get() {  
    // A null from provideManager fails here with a NullPointerException rather than reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory create(
      ConnectedVehicleManagerComponent.ConnectedVehicleManagerModule module) {
    return new ConnectedVehicleManagerComponent_ConnectedVehicleManagerModule_ProvideManagerFactory(
        module);
  }
}
