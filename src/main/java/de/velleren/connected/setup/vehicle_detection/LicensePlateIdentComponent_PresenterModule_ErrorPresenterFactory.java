/*
 * Dagger factory that builds the license plate ident's error presenter through its module.
 */
package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideErrorPresenter; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory implements Factory<VehicleDetectionPresenter$Error> {
  /**
   * Module whose provideErrorPresenter does the building; this factory only gathers its arguments.
   */
  private final LicensePlateIdentComponent.PresenterModule module;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<PairingProvider> pairingProvider;

  private LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory(LicensePlateIdentComponent.PresenterModule module, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider) {
    // Java assert statements run only with assertions enabled; otherwise a null argument is stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert pairingProvider != null;
    this.pairingProvider = pairingProvider;
  }

  @Override
  public VehicleDetectionPresenter$Error get() {
    // LiveDongleProvider is resolved at once, while PairingProvider is handed over as a fresh Lazy
    // on every call; a null from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideErrorPresenter(liveDongleProvider.get(), DoubleCheck.lazy(pairingProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider) {
    // Static entry point, because the constructor is private.
    return new LicensePlateIdentComponent_PresenterModule_ErrorPresenterFactory(module, liveDongleProvider, pairingProvider);
  }
}
