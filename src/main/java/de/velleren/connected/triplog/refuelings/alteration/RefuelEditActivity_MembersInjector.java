package de.velleren.connected.triplog.refuelings.alteration;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.TripProvider2;

import javax.inject.Provider;

/**
 * Fills the fields of a RefuelEditActivity: its own syncManager plus every field shared with the
 * base activity.
 */
public final class RefuelEditActivity_MembersInjector implements MembersInjector<RefuelEditActivity> {
  private final SyncManagerProvider syncManagerProvider;

  private final DrivingProvider2 drivingProvider;

  private final GarageProvider2 garageProvider;

  private final LiveDongleProvider2 liveDongleProvider;

  private final AccountProvider2 accountProvider;

  private final DiaxSwitcherProvider diaxSwitcherProvider;

  private final TripProvider2 tripProvider;

  private final ManualVinStatusProvider2 manualVinStatusProvider;

  private final ErrorProvider2 errorProvider;

  private final MileageProvider2 mileageProvider;

  private final EventBusProvider eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  /**
   * Private so instances come only through create; each assert checks a dependency for null, but
   * only when assertions are enabled at run time.
   */
  private RefuelEditActivity_MembersInjector(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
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
  public void injectMembers(RefuelEditActivity instance) {
    // Fails with a clear message before any field is written, so a null instance never ends up
    // half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // syncManager is wrapped by DoubleCheck, so it is fetched lazily and kept once fetched; the
    // other providers are handed to the base injector as they are.
    instance.syncManager = DoubleCheck.ˏ(syncManagerProvider);
    // These go through the base activity's injector so the base fields are set the same way for
    // every subclass.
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
  }

  /**
   * Sole entry point; it keeps the argument order the constructor expects.
   */
  public static RefuelEditActivity_MembersInjector create(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {  
      return new RefuelEditActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
  }
}
