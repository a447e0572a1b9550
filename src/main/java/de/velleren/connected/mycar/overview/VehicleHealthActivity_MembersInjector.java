package de.velleren.connected.mycar.overview;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.mycar.MyVehicleModule_ProvideGarageVehicleProviderFactory;

import javax.inject.Provider;

/**
 * Fills the injected fields of VehicleHealthActivity. First the BaseActivity fields are set
 * through BaseActivity_MembersInjector, then the activity's own fields.
 */
public final class VehicleHealthActivity_MembersInjector implements MembersInjector<VehicleHealthActivity> {
  private final DaggerAppComponent$1 syncManagerProvider;

  private final DaggerAppComponent$2 drivingProvider;

  private final DaggerAppComponent$3 garageProvider;

  private final DaggerAppComponent$4 liveDongleProvider;

  private final DaggerAppComponent$5 accountProvider;

  private final DaggerAppComponent$6 diaxSwitcherProvider;

  private final DaggerAppComponent$7 tripProvider;

  private final DaggerAppComponent$8 manualVinStatusProvider;

  private final DaggerAppComponent$9 errorProvider;

  private final DaggerAppComponent$10 mileageProvider;

  private final DaggerAppComponent$11 eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  private final MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider;

  /**
   * Every provider must be non-null. The asserts check this only when assertions are enabled, so a
   * null normally gets through and fails later, on injection.
   */
  private VehicleHealthActivity_MembersInjector(
      DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider) {  
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider != null;
    this.drivingProvider = drivingProvider;
    assert garageProvider != null;
    this.garageProvider = garageProvider;
    assert liveDongleProvider != null;
    this.liveDongleProvider = liveDongleProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert tripProvider != null;
    this.tripProvider = tripProvider;
    assert manualVinStatusProvider != null;
    this.manualVinStatusProvider = manualVinStatusProvider;
    assert errorProvider != null;
    this.errorProvider = errorProvider;
    assert mileageProvider != null;
    this.mileageProvider = mileageProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert statusProvider != null;
    this.statusProvider = statusProvider;
  }

  @Override
  public final void injectMembers(VehicleHealthActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseActivity) instance).syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
    BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
    // statusProvider is taken from the garage-vehicle factory's get() each time this injector
    // runs.
    instance.statusProvider = statusProvider.get();
    instance.syncManager = syncManagerProvider.get();
  }

  /**
   * This is the only way to build the injector, because the constructor is private. The arguments
   * go through unchanged, in the same order.
   */
  public static VehicleHealthActivity_MembersInjector create(
      DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, MyVehicleModule_ProvideGarageVehicleProviderFactory statusProvider) {  
      return new VehicleHealthActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, statusProvider);
  }
}
