/*
 * Dagger factory that builds a VehicleDetectionPresenter$IdentExisting by calling the module's
 * provideExistingIdent with eight dependencies. Five of them are fetched on every get(), three are
 * passed as Lazy wrappers, and a null module result is rejected.
 */
package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideExistingIdent; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory implements Factory<VehicleDetectionPresenter$IdentExisting> {
  /**
   * Module that does the building; this factory only gathers its arguments.
   */
  private final LicensePlateIdentComponent.PresenterModule module;
  /**
   * Passed on only as a Lazy, so no error presenter is created unless the built presenter calls
   * get() on it.
   */
  private final Provider<VehicleDetectionPresenter$Error> errorPresenterProvider;
  private final Provider<AccountProvider> accountProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<PairingProvider> pairingProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<DrivingProvider> drivingProvider;

  private LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory(LicensePlateIdentComponent.PresenterModule module, Provider<VehicleDetectionPresenter$Error> errorPresenterProvider, Provider<AccountProvider> accountProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<DrivingProvider> drivingProvider) {
    // Each assert runs only with assertions enabled, so in a run without them a null argument is
    // kept as is.
    assert module != null;
    this.module = module;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert connectedVehicleProvider != null;
    this.connectedVehicleProvider = connectedVehicleProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert pairingProvider != null;
    this.pairingProvider = pairingProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
  }

  @Override
  public VehicleDetectionPresenter$IdentExisting get() {
    // The account, connected vehicle, garage, live dongle and pairing providers are called now.
    // The error presenter, manual VIN status and driving providers are wrapped by a new
    // DoubleCheck on each call, so two get() calls share no cached instance through these
    // wrappers; any sharing has to come from the providers themselves.
    return Preconditions.checkNotNull(module.provideExistingIdent(DoubleCheck.lazy(errorPresenterProvider), accountProvider.get(), connectedVehicleProvider.get(), garageProvider.get(), liveDongleProvider.get(), pairingProvider.get(), DoubleCheck.lazy(manualVinStatusProvider), DoubleCheck.lazy(drivingProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<VehicleDetectionPresenter$Error> errorPresenterProvider, Provider<AccountProvider> accountProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<DrivingProvider> drivingProvider) {
    // Arguments go in constructor order; every parameter has a distinct type, so a swapped pair
    // does not compile.
    return new LicensePlateIdentComponent_PresenterModule_ExistingPresenterFactory(module, errorPresenterProvider, accountProvider, connectedVehicleProvider, garageProvider, liveDongleProvider, pairingProvider, manualVinStatusProvider, drivingProvider);
  }
}
