package de.velleren.connected.setup;

import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Fills the injected fields of the year activity: first the BaseActivity fields, then its own
 * carDataProvider.
 */
public final class VehicleIdentManualYearActivity_MembersInjector implements MembersInjector<VehicleIdentManualYearActivity> {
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
  /**
   * This is the only provider held through the generic Provider type; all the others are concrete
   * component classes.
   */
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
  private final DaggerAppComponent$19 carDataProvider;

  /**
   * Every provider must be non-null; the asserts check this only when assertions are enabled,
   * otherwise a null fails later during injection.
   */
  private VehicleIdentManualYearActivity_MembersInjector(
      DaggerAppComponent$1 syncManagerProvider,
      DaggerAppComponent$2 drivingProvider,
      DaggerAppComponent$3 garageProvider,
      DaggerAppComponent$4 liveDongleProvider,
      DaggerAppComponent$5 accountProvider,
      DaggerAppComponent$6 diaxSwitcherProvider,
      DaggerAppComponent$7 tripProvider,
      DaggerAppComponent$8 manualVinStatusProvider,
      DaggerAppComponent$9 errorProvider,
      DaggerAppComponent$10 mileageProvider,
      DaggerAppComponent$11 eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      DaggerAppComponent$19 carDataProvider) {  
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
    assert carDataProvider != null;
    this.carDataProvider = carDataProvider;
  }

  @Override
  public final void injectMembers(VehicleIdentManualYearActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager is wrapped through DoubleCheck rather than read directly, unlike the other
    // BaseActivity fields, which are passed on as providers.
    instance.syncManager = DoubleCheck.ˏ(syncManagerProvider);
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcherProvider(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBusProvider(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTrackerProvider(instance, trackerProvider);
    // The provider's result is cast to ConnectedVehicleProvider; a different type from
    // DaggerAppComponent$19 would fail here with ClassCastException.
    instance.carDataProvider = (ConnectedVehicleProvider) carDataProvider.get();
  }



  /**
   * The parameter order must match the constructor exactly, because many providers share similar
   * names.
   */
  public static VehicleIdentManualYearActivity_MembersInjector create(
      DaggerAppComponent$1 syncManagerProvider,
      DaggerAppComponent$2 drivingProvider,
      DaggerAppComponent$3 garageProvider,
      DaggerAppComponent$4 liveDongleProvider,
      DaggerAppComponent$5 accountProvider,
      DaggerAppComponent$6 diaxSwitcherProvider,
      DaggerAppComponent$7 tripProvider,
      DaggerAppComponent$8 manualVinStatusProvider,
      DaggerAppComponent$9 errorProvider,
      DaggerAppComponent$10 mileageProvider,
      DaggerAppComponent$11 eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      DaggerAppComponent$19 carDataProvider) {  
    return new VehicleIdentManualYearActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, carDataProvider);
  }
}
