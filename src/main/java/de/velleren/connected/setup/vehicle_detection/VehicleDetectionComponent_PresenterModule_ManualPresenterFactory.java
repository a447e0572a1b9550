/*
 * Supplies the manual ident presenter by calling PresenterModule.provideIdentManual with no
 * arguments on every get(), turning a null result into a NullPointerException.
 */
package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleDetectionComponent_PresenterModule_ManualPresenterFactory
    implements Factory<VehicleDetectionPresenter$IdentManual> {

  private final VehicleDetectionComponent.PresenterModule module;

  /**
   * The module must be non-null; the assert checks this only when assertions are enabled.
   */
  private VehicleDetectionComponent_PresenterModule_ManualPresenterFactory(
      VehicleDetectionComponent.PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VehicleDetectionPresenter$IdentManual get() {
    return Preconditions.checkNotNull(
        module.provideIdentManual(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VehicleDetectionComponent_PresenterModule_ManualPresenterFactory create(
      VehicleDetectionComponent.PresenterModule module) {
    return new VehicleDetectionComponent_PresenterModule_ManualPresenterFactory(module);
  }
}
