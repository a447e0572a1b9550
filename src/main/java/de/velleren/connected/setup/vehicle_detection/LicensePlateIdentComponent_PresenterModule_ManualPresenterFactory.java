/*
 * Supplies the manual ident presenter by calling provideManualIdent on the stored module at every
 * get(); there is no dependency to resolve, lazily or otherwise.
 */
package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideManualIdent; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory implements Factory<VehicleDetectionPresenter$IdentManual> {
  private final LicensePlateIdentComponent.PresenterModule module;

  private LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory(LicensePlateIdentComponent.PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VehicleDetectionPresenter$IdentManual get() {
    // Each call yields whatever the module returns at that moment, with nothing kept between
    // calls; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideManualIdent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory create(LicensePlateIdentComponent.PresenterModule module) {
    return new LicensePlateIdentComponent_PresenterModule_ManualPresenterFactory(module);
  }
}
