/*
 * Supplies the semi-automatic ident presenter through provideSemiIdent, passing the
 * SharedPreferences resolved at each get().
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideSemiIdent; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory implements Factory<VehicleDetectionPresenter$IdentSemi> {
  private final LicensePlateIdentComponent.PresenterModule module;
  /**
   * VehicleDetectionPresenter$IdentSemi's constructor takes SharedPreferences; its
   * handleVehicleList writes the candidate vehicles as JSON there under KEY_VEHICLE_LIST for the
   * next screen.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory(LicensePlateIdentComponent.PresenterModule module, Provider<SharedPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VehicleDetectionPresenter$IdentSemi get() {
    // The preferences are resolved eagerly on each call; a null presenter from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideSemiIdent(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<SharedPreferences> preferencesProvider) {
    return new LicensePlateIdentComponent_PresenterModule_SemiPresenterFactory(module, preferencesProvider);
  }
}
