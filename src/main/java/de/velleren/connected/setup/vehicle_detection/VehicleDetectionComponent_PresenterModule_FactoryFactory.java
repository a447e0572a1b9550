package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.AccountProvider2;
import de.velleren.connected.ConnectedVehicleProvider;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.SharedPreferencesFactory;

/**
 * Builds the IdentFactory from PresenterModule, combining the six ident presenter factories with
 * account, garage, VIN status, dongle, vehicle, switcher and preferences dependencies. Nothing is
 * cached in this class; each get() calls the module again.
 */
public final class VehicleDetectionComponent_PresenterModule_FactoryFactory
    implements Factory<VehicleDetectionPresenter.IdentFactory> {

  private final VehicleDetectionComponent.PresenterModule module;
  private final VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterFactory;
  private final VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory
      automaticPresenterFactory;
  private final VehicleDetectionComponent_PresenterModule_SemiPresenterFactory
      semiPresenterFactory;
  private final VehicleDetectionComponent_PresenterModule_ManualPresenterFactory
      manualPresenterFactory;
  private final VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory
      existingPresenterFactory;
  private final VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
      licensePlatePresenterFactory;
  private final AccountProvider2 accountProvider;
  private final GarageProvider2 garageProvider;
  private final ManualVinStatusProvider2 manualVinStatusProvider;
  private final LiveDongleProvider2 liveDongleProvider;
  private final ConnectedVehicleProvider connectedVehicleProvider;
  private final DiaxSwitcherProvider diaxSwitcherProvider;
  private final SharedPreferencesFactory preferencesProvider;

  private VehicleDetectionComponent_PresenterModule_FactoryFactory(
      VehicleDetectionComponent.PresenterModule module,
      VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
      VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory automaticIdentProvider,
      VehicleDetectionComponent_PresenterModule_SemiPresenterFactory semiIdentProvider,
      VehicleDetectionComponent_PresenterModule_ManualPresenterFactory manualIdentProvider,
      VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory existingIdentProvider,
      VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
              identLicensePlateProvider,
      AccountProvider2 accountProvider,
      GarageProvider2 garageProvider,
      ManualVinStatusProvider2 manualVinStatusProvider,
      LiveDongleProvider2 liveDongleProvider,
      ConnectedVehicleProvider connectedVehicleProvider,
      DiaxSwitcherProvider diaxSwitcherProvider,
      SharedPreferencesFactory preferencesProvider) {
    // These asserts only run when the JVM enables assertions. Otherwise a null argument is stored
    // silently and only fails later, inside get().
    assert module != null;
    this.module = module;
    assert errorPresenterProvider != null;
    this.errorPresenterFactory = errorPresenterProvider;
    assert automaticIdentProvider != null;
    this.automaticPresenterFactory = automaticIdentProvider;
    assert semiIdentProvider != null;
    this.semiPresenterFactory = semiIdentProvider;
    assert manualIdentProvider != null;
    this.manualPresenterFactory = manualIdentProvider;
    assert existingIdentProvider != null;
    this.existingPresenterFactory = existingIdentProvider;
    assert identLicensePlateProvider != null;
    this.licensePlatePresenterFactory = identLicensePlateProvider;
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

  @Override
  public VehicleDetectionPresenter.IdentFactory get() {
    // Six presenter factories and connectedVehicleProvider are passed wrapped through
    // DoubleCheck.ˏ instead of being resolved here. The other five providers are resolved with
    // get() on every call, so each get() fetches fresh values from them.
    return Preconditions.checkNotNull(
        module.provideIdentFactory(
            DoubleCheck.ˏ(errorPresenterFactory),
            DoubleCheck.ˏ(automaticPresenterFactory),
            DoubleCheck.ˏ(semiPresenterFactory),
            DoubleCheck.ˏ(manualPresenterFactory),
            DoubleCheck.ˏ(existingPresenterFactory),
            DoubleCheck.ˏ(licensePlatePresenterFactory),
            accountProvider.get(),
            garageProvider.get(),
            manualVinStatusProvider.get(),
            liveDongleProvider.get(),
            DoubleCheck.ˏ(connectedVehicleProvider),
            diaxSwitcherProvider.get(),
            preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameters must stay in the same order as the constructor's. Several share supertypes, so a
   * swapped pair might still compile and wire the wrong dependency.
   */
  public static VehicleDetectionComponent_PresenterModule_FactoryFactory create(
      VehicleDetectionComponent.PresenterModule module,
      VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterFactory,
      VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory automaticPresenterFactory,
      VehicleDetectionComponent_PresenterModule_SemiPresenterFactory semiPresenterFactory,
      VehicleDetectionComponent_PresenterModule_ManualPresenterFactory manualPresenterFactory,
      VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory existingPresenterFactory,
      VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
              licensePlatePresenterFactory,
      AccountProvider2 accountProvider,
      GarageProvider2 garageProvider,
      ManualVinStatusProvider2 manualVinStatusProvider,
      LiveDongleProvider2 liveDongleProvider,
      ConnectedVehicleProvider connectedVehicleProvider,
      DiaxSwitcherProvider diaxSwitcherProvider,
      SharedPreferencesFactory preferencesProvider) {
    // Instances are built only through create(), because the constructor is private.
    return new VehicleDetectionComponent_PresenterModule_FactoryFactory(
        module,
        errorPresenterFactory,
        automaticPresenterFactory,
        semiPresenterFactory,
        manualPresenterFactory,
        existingPresenterFactory,
        licensePlatePresenterFactory,
        accountProvider,
        garageProvider,
        manualVinStatusProvider,
        liveDongleProvider,
        connectedVehicleProvider,
        diaxSwitcherProvider,
        preferencesProvider);
  }
}
