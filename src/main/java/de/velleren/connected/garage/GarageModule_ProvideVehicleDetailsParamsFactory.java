/*
 * Hands out VehicleDetailsParameters for Dagger by calling GarageModule's provide method on each
 * get, so every call returns a new object. Instances come only from create, because the
 * constructor is private.
 */
package de.velleren.connected.garage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarageModule_ProvideVehicleDetailsParamsFactory
    implements Factory<VehicleDetailsParameters> {
  private static boolean assertionsDisabled =
      !GarageModule_ProvideVehicleDetailsParamsFactory.class.desiredAssertionStatus();

  private final GarageModule module;

  private GarageModule_ProvideVehicleDetailsParamsFactory(GarageModule module) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override public final VehicleDetailsParameters get() {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideVehicleDetailsParams(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarageModule_ProvideVehicleDetailsParamsFactory create(GarageModule module) {
    return new GarageModule_ProvideVehicleDetailsParamsFactory(module);
  }
}
