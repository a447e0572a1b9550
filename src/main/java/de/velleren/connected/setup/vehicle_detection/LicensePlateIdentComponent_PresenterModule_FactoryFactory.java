/*
 * Supplies a VehicleDetectionPresenter$IdentFactory by calling
 * LicensePlateIdentComponent.PresenterModule.provideIdentFactory with two kinds of argument: Lazy
 * handles for some dependencies and values resolved on the spot for the rest. The constructor is
 * private, so create() is the only way to build this class. create() stores the module and
 * thirteen providers and calls none of them. Each get() resolves the eager providers, wraps the
 * others in fresh Lazy handles and returns the module's result after a null check.
 */
package de.velleren.connected.setup.vehicle_detection;

import android.content.SharedPreferences;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideIdentFactory; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_FactoryFactory implements Factory<VehicleDetectionPresenter$IdentFactory> {
  /**
   * The module whose provideIdentFactory does the building; the factory keeps no result from one
   * get() to the next.
   */
  private final LicensePlateIdentComponent.PresenterModule module;
  /**
   * The six presenter providers, from error to licence plate, are only ever passed on through
   * DoubleCheck.lazy, so get() builds none of those presenters itself.
   */
  private final Provider<VehicleDetectionPresenter$Error> errorPresenterProvider;
  private final Provider<VehicleDetectionPresenter$IdentAutomatic> automaticPresenterProvider;
  private final Provider<VehicleDetectionPresenter$IdentSemi> semiPresenterProvider;
  private final Provider<VehicleDetectionPresenter$IdentManual> manualPresenterProvider;
  private final Provider<VehicleDetectionPresenter$IdentExisting> existingPresenterProvider;
  private final Provider<VehicleDetectionPresenter$IdentLicensePlate> licensePlatePresenterProvider;
  /**
   * Account, garage, manual VIN status, live dongle, DiaxSwitcher and preferences providers are
   * resolved with get() on every call; connectedVehicleProvider alone among the service providers
   * is wrapped lazily.
   */
  private final Provider<AccountProvider> accountProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
  private final Provider<DiaxSwitcher> diaxSwitcherProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  private LicensePlateIdentComponent_PresenterModule_FactoryFactory(LicensePlateIdentComponent.PresenterModule module, Provider<VehicleDetectionPresenter$Error> errorPresenterProvider, Provider<VehicleDetectionPresenter$IdentAutomatic> automaticPresenterProvider, Provider<VehicleDetectionPresenter$IdentSemi> semiPresenterProvider, Provider<VehicleDetectionPresenter$IdentManual> manualPresenterProvider, Provider<VehicleDetectionPresenter$IdentExisting> existingPresenterProvider, Provider<VehicleDetectionPresenter$IdentLicensePlate> licensePlatePresenterProvider, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<SharedPreferences> preferencesProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored as is
    // and the failure shows only when it is used.
    assert module != null;
    this.module = module;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
    assert automaticPresenterProvider != null;
    this.automaticPresenterProvider = automaticPresenterProvider;
    assert semiPresenterProvider != null;
    this.semiPresenterProvider = semiPresenterProvider;
    assert manualPresenterProvider != null;
    this.manualPresenterProvider = manualPresenterProvider;
    assert existingPresenterProvider != null;
    this.existingPresenterProvider = existingPresenterProvider;
    assert licensePlatePresenterProvider != null;
    this.licensePlatePresenterProvider = licensePlatePresenterProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert connectedVehicleProvider != null;
    this.connectedVehicleProvider = connectedVehicleProvider;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Arguments reach provideIdentFactory by position and must match its order: six lazy presenters,
   * account, garage, manual VIN status, live dongle, lazy connected vehicle, DiaxSwitcher,
   * preferences. Fresh Lazy handles are made on each call, so two results never share a cached
   * presenter through them; within one result, each wrapped provider runs at most once, on the
   * first Lazy.get().
   */
  @Override
  public VehicleDetectionPresenter$IdentFactory get() {
    // Example: if the returned object only ever calls get() on its semi-automatic Lazy,
    // semiPresenterProvider runs once and the other five presenter providers never run. A null
    // from the module throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideIdentFactory(DoubleCheck.lazy(errorPresenterProvider), DoubleCheck.lazy(automaticPresenterProvider), DoubleCheck.lazy(semiPresenterProvider), DoubleCheck.lazy(manualPresenterProvider), DoubleCheck.lazy(existingPresenterProvider), DoubleCheck.lazy(licensePlatePresenterProvider), accountProvider.get(), garageProvider.get(), manualVinStatusProvider.get(), liveDongleProvider.get(), DoubleCheck.lazy(connectedVehicleProvider), diaxSwitcherProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and providers without calling any of them.
   */
  public static LicensePlateIdentComponent_PresenterModule_FactoryFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<VehicleDetectionPresenter$Error> errorPresenterProvider, Provider<VehicleDetectionPresenter$IdentAutomatic> automaticPresenterProvider, Provider<VehicleDetectionPresenter$IdentSemi> semiPresenterProvider, Provider<VehicleDetectionPresenter$IdentManual> manualPresenterProvider, Provider<VehicleDetectionPresenter$IdentExisting> existingPresenterProvider, Provider<VehicleDetectionPresenter$IdentLicensePlate> licensePlatePresenterProvider, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<ConnectedVehicleProvider> connectedVehicleProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<SharedPreferences> preferencesProvider) {
    return new LicensePlateIdentComponent_PresenterModule_FactoryFactory(module, errorPresenterProvider, automaticPresenterProvider, semiPresenterProvider, manualPresenterProvider, existingPresenterProvider, licensePlatePresenterProvider, accountProvider, garageProvider, manualVinStatusProvider, liveDongleProvider, connectedVehicleProvider, diaxSwitcherProvider, preferencesProvider);
  }
}
