package de.velleren.connected.useraccount.exportdata;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Injects an ExportUserDataActivity's fields from twelve providers. syncManager is set on this
 * class directly, and the other eleven go through the BaseActivity injector helpers.
 */
public final class ExportUserDataActivity_MembersInjector implements MembersInjector<ExportUserDataActivity> {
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

  private ExportUserDataActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider,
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
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
    // Each assert only runs when assertions are enabled. Without them a null provider is stored
    // unchecked and fails later, on first use inside injectMembers.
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
  }

  @Override
  public void injectMembers(ExportUserDataActivity instance) {
    // A null activity is rejected before anything is written, so no field ever ends up half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy wraps the provider so the SyncManager is fetched only on the first get()
    // and then reused by that Lazy. Every other field receives its provider as given.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // The order of these calls only decides which field is written first. Each one sets a separate
    // field from its own provider.
    BaseActivity_MembersInjector.injectDriving(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarage(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongle(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccount(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTrip(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatus(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectError(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileage(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
  }

  /**
   * This is the only way to build the injector, because the constructor is private. The twelve
   * arguments are positional, so they must follow the constructor's order.
   */
  public static ExportUserDataActivity_MembersInjector create(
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
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
    return new ExportUserDataActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
}
