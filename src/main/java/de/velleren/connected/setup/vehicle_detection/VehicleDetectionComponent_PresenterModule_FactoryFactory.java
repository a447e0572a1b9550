/*
 * Builds a VehicleDetectionPresenter$IdentFactory by passing six per-mode presenter factories and
 * seven SDK or platform providers to PresenterModule.provideIdentFactory. The presenter factories
 * and the connected-vehicle provider are passed as Lazy wrappers, so the values they make are
 * built only when the IdentFactory first asks for them. The remaining providers are resolved while
 * get() runs. Instances come only from create(), which stores every collaborator, and each get()
 * then calls the module once and rejects a null result.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


/**
 * Implements Dagger's Factory, so an instance can be passed wherever a Provider of the ident
 * factory is expected; it holds no cache of its own, so each get() produces a new result from the
 * module.
 */
public final class VehicleDetectionComponent_PresenterModule_FactoryFactory
    implements Factory<VehicleDetectionPresenter$IdentFactory> {

  private final VehicleDetectionComponent.PresenterModule module;
  /**
   * The six presenter factories are stored by their concrete types, and because each also acts as
   * a Provider, get() can wrap it directly with DoubleCheck.lazy.
   */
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
  /**
   * All fields are final and set once in the constructor, so repeated get() calls on one instance
   * always use the same provider objects, though not necessarily the same values from them.
   */
  private final Provider<AccountProvider> accountProvider;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
  private final Provider<DiaxSwitcher> diaxSwitcherProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Private so that create() is the only way to build one. Every argument must be non-null; the
   * asserts enforce this only when the JVM runs with assertions enabled, and otherwise a null is
   * stored unchanged.
   */
  private VehicleDetectionComponent_PresenterModule_FactoryFactory(
      VehicleDetectionComponent.PresenterModule module,
      VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
      VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory automaticIdentProvider,
      VehicleDetectionComponent_PresenterModule_SemiPresenterFactory semiIdentProvider,
      VehicleDetectionComponent_PresenterModule_ManualPresenterFactory manualIdentProvider,
      VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory existingIdentProvider,
      VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
              identLicensePlateProvider,
      Provider<AccountProvider> accountProvider,
      Provider<GarageProvider> garageProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<ConnectedVehicleProvider> connectedVehicleProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<SharedPreferences> preferencesProvider) {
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

  /**
   * Each call builds a fresh IdentFactory, and because DoubleCheck.lazy is called anew each time,
   * every result gets its own Lazy wrappers. A presenter is therefore created at most once per
   * returned IdentFactory, on that wrapper's first get(). Preconditions.checkNotNull turns a null
   * from provideIdentFactory into a NullPointerException carrying the message below.
   */
  @Override
  public VehicleDetectionPresenter$IdentFactory get() {
    // Six presenter factories and connectedVehicleProvider are passed wrapped through
    // DoubleCheck.lazy instead of being resolved here. The other five providers are resolved with
    // get() on every call, so each get() fetches fresh values from them.
    return Preconditions.checkNotNull(
        module.provideIdentFactory(
            DoubleCheck.lazy(errorPresenterFactory),
            DoubleCheck.lazy(automaticPresenterFactory),
            DoubleCheck.lazy(semiPresenterFactory),
            DoubleCheck.lazy(manualPresenterFactory),
            DoubleCheck.lazy(existingPresenterFactory),
            DoubleCheck.lazy(licensePlatePresenterFactory),
            accountProvider.get(),
            garageProvider.get(),
            manualVinStatusProvider.get(),
            liveDongleProvider.get(),
            DoubleCheck.lazy(connectedVehicleProvider),
            diaxSwitcherProvider.get(),
            preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that forwards each argument unchanged and in the same order to the private
   * constructor, for example a LicensePlatePresenterFactory built by its own create(module,
   * accountProvider).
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
      Provider<AccountProvider> accountProvider,
      Provider<GarageProvider> garageProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<ConnectedVehicleProvider> connectedVehicleProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<SharedPreferences> preferencesProvider) {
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
