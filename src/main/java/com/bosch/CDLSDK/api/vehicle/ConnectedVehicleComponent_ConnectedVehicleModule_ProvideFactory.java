/*
 * Wraps ConnectedVehicleModule.provideConnectedVehicle as a Factory so the injection graph can
 * obtain ConnectedVehicleProvider instances. The constructor is private, so instances come only
 * from create. get delegates to the module on every call and rejects a null result with a
 * NullPointerException.
 */
package com.bosch.CDLSDK.api.vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedVehicleComponent_ConnectedVehicleModule_ProvideFactory
  implements Factory<ConnectedVehicleProvider>
{
  private final ConnectedVehicleComponent.ConnectedVehicleModule module;
  
  private ConnectedVehicleComponent_ConnectedVehicleModule_ProvideFactory(ConnectedVehicleComponent.ConnectedVehicleModule module)
  {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public final ConnectedVehicleProvider get()
  {
    return Preconditions.checkNotNull(module.provideConnectedVehicle(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ConnectedVehicleComponent_ConnectedVehicleModule_ProvideFactory create(ConnectedVehicleComponent.ConnectedVehicleModule module)
  {
    return new ConnectedVehicleComponent_ConnectedVehicleModule_ProvideFactory(module);
  }
}
