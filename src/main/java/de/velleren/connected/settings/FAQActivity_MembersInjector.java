package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SharedPreferencesHolder;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.TripProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the activity's fields, including those declared by its base classes, from the providers
 * it is given.
 */
public final class FAQActivity_MembersInjector implements MembersInjector<FAQActivity> {
  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  private final Endpoint_Factory endpointProvider;

  private final SyncManagerProvider syncManagerProvider;

  private final DrivingProvider2 drivingProvider;

  private final GarageProvider2 garageProvider;

  private final LiveDongleProvider2 liveDongleProvider;

  private final EventBusProvider eventBusProvider;

  private final AccountProvider2 accountProvider;

  private final SharedPreferencesHolder sharedPreferencesProvider;

  private final DiaxSwitcherProvider diaxSwitcherProvider;

  private final TripProvider2 tripProvider;

  private final ManualVinStatusProvider2 manualVinStatusProvider;

  private final ErrorProvider2 errorProvider;

  private final MileageProvider2 mileageProvider;

  /**
   * Every provider is required; with assertions enabled, a null provider fails at construction
   * instead of at injection time.
   */
  private FAQActivity_MembersInjector(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, SharedPreferencesHolder sharedPreferencesProvider,Endpoint_Factory endpointProvider) {  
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
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public final void injectMembers(FAQActivity instance) {
    // A null target is rejected up front so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The sync manager provider is wrapped so repeated gets through the field share one instance.
    instance.syncManager = DoubleCheck.ˏ(syncManagerProvider);
    // Base-activity fields are filled first, then the web-view base, then this class's own
    // endpoint, following the class hierarchy.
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
    StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider);
    // The endpoint is resolved eagerly here, so onCreate can build the URL without a lookup.
    instance.endpoint = endpointProvider.get();
  }

  /**
   * Argument order differs from field declaration order; callers must match this parameter list
   * exactly.
   */
  public static FAQActivity_MembersInjector create(SyncManagerProvider syncManagerProvider, DrivingProvider2 drivingProvider, GarageProvider2 garageProvider, LiveDongleProvider2 liveDongleProvider, AccountProvider2 accountProvider, DiaxSwitcherProvider diaxSwitcherProvider, TripProvider2 tripProvider, ManualVinStatusProvider2 manualVinStatusProvider, ErrorProvider2 errorProvider, MileageProvider2 mileageProvider, EventBusProvider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, SharedPreferencesHolder sharedPreferencesProvider, Endpoint_Factory endpointProvider) {  
      return new FAQActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider);
  }
}
