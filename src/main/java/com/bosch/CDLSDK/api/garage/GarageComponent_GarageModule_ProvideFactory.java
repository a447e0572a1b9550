/*
 * Supplies GarageProvider instances by calling GarageModule.provideGarageProvider on each get, so
 * every call yields a new provider. A null result is rejected with NullPointerException.
 */
package com.bosch.CDLSDK.api.garage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarageComponent_GarageModule_ProvideFactory implements Factory<GarageProvider> {
  private final GarageComponent.GarageModule module;

  private GarageComponent_GarageModule_ProvideFactory(GarageComponent.GarageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GarageProvider get() {
    return Preconditions.checkNotNull(module.provideGarageProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holds the given module for every later get call.
   */
  public static GarageComponent_GarageModule_ProvideFactory create(GarageComponent.GarageModule module) {
    return new GarageComponent_GarageModule_ProvideFactory(module);
  }
}
