package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.EventBusProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.AccountProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.TripProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.ErrorProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.SharedPreferencesHolder;
import de.velleren.connected.SyncManagerProvider;
import de.velleren.connected.utils.webview.Endpoint_Factory;
import de.velleren.connected.webview.StoredWebViewActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a TermsSettingsActivity from fourteen providers held for the life
 * of this injector. The constructor is private, so instances come only from create().
 */
public final class TermsSettingsActivity_MembersInjector implements MembersInjector<TermsSettingsActivity> {
  private final SyncManagerProvider syncManagerProvider;

  private final DrivingProvider2 drivingProvider2;

  private final GarageProvider2 garageProvider2;

  private final LiveDongleProvider2 liveDongleProvider2;

  private final AccountProvider2 accountProvider2;

  private final DiaxSwitcherProvider diaxSwitcherProvider;

  private final TripProvider2 tripProvider2;

  private final ManualVinStatusProvider2 manualVinStatusProvider2;

  private final ErrorProvider2 errorProvider2;

  private final MileageProvider2 mileageProvider2;

  private final EventBusProvider eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  private final SharedPreferencesHolder sharedPreferencesProvider;

  private final Endpoint_Factory endpointProvider;

  private TermsSettingsActivity_MembersInjector(SyncManagerProvider syncManagerProvider,
      DrivingProvider2 drivingProvider2,
      GarageProvider2 garageProvider2,
      LiveDongleProvider2 liveDongleProvider2,
      AccountProvider2 accountProvider2,
      DiaxSwitcherProvider diaxSwitcherProvider,
      TripProvider2 tripProvider2,
      ManualVinStatusProvider2 manualVinStatusProvider2,
      ErrorProvider2 errorProvider2,
      MileageProvider2 mileageProvider2,
      EventBusProvider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      SharedPreferencesHolder sharedPreferencesProvider,
      Endpoint_Factory endpointProvider) {
    // Asserts run only when the JVM enables them; otherwise a null provider is stored and fails
    // later, on first use in injectMembers.
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert drivingProvider2 != null;
    this.drivingProvider2 = drivingProvider2;
    assert garageProvider2 != null;
    this.garageProvider2 = garageProvider2;
    assert liveDongleProvider2 != null;
    this.liveDongleProvider2 = liveDongleProvider2;
    assert accountProvider2 != null;
    this.accountProvider2 = accountProvider2;
    assert diaxSwitcherProvider != null;
    this.diaxSwitcherProvider = diaxSwitcherProvider;
    assert tripProvider2 != null;
    this.tripProvider2 = tripProvider2;
    assert manualVinStatusProvider2 != null;
    this.manualVinStatusProvider2 = manualVinStatusProvider2;
    assert errorProvider2 != null;
    this.errorProvider2 = errorProvider2;
    assert mileageProvider2 != null;
    this.mileageProvider2 = mileageProvider2;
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
  public void injectMembers(TermsSettingsActivity instance) {
    // Rejects null up front so that no field is half-set before the failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck wraps the provider so the sync manager is resolved lazily and at most once for
    // this activity, not when injection runs.
    instance.syncManager = DoubleCheck.ˏ(syncManagerProvider);
    // Inherited BaseActivity fields go through the base injector's static helpers, so their
    // assignment rules stay in one place for every subclass.
    BaseActivity_MembersInjector.injectDriving(instance, drivingProvider2);
    BaseActivity_MembersInjector.injectGarage(instance, garageProvider2);
    BaseActivity_MembersInjector.injectLiveDongle(instance, liveDongleProvider2);
    BaseActivity_MembersInjector.injectAccount(instance, accountProvider2);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTrip(instance, tripProvider2);
    BaseActivity_MembersInjector.injectManualVinStatus(instance, manualVinStatusProvider2);
    BaseActivity_MembersInjector.injectError(instance, errorProvider2);
    BaseActivity_MembersInjector.injectMileage(instance, mileageProvider2);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
    // The shared preferences belong to StoredWebViewActivity and are set through its injector in
    // the same way.
    StoredWebViewActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider);
    // The endpoint is obtained eagerly here, unlike the sync manager; the activity can read
    // endpoint as soon as injection returns.
    instance.endpoint = endpointProvider.get();
  }

  /**
   * Static factory that keeps the argument order of the constructor; callers must pass the
   * providers in exactly this order because several share no type check against swapping.
   */
  public static TermsSettingsActivity_MembersInjector create(
      SyncManagerProvider syncManagerProvider,
      DrivingProvider2 drivingProvider2,
      GarageProvider2 garageProvider2,
      LiveDongleProvider2 liveDongleProvider2,
      AccountProvider2 accountProvider2,
      DiaxSwitcherProvider diaxSwitcherProvider,
      TripProvider2 tripProvider2,
      ManualVinStatusProvider2 manualVinStatusProvider2,
      ErrorProvider2 errorProvider2,
      MileageProvider2 mileageProvider2,
      EventBusProvider eventBusProvider,
      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
      SharedPreferencesHolder sharedPreferencesProvider,
      Endpoint_Factory endpointProvider) {
    return new TermsSettingsActivity_MembersInjector(syncManagerProvider, drivingProvider2, garageProvider2, liveDongleProvider2, accountProvider2, diaxSwitcherProvider, tripProvider2, manualVinStatusProvider2, errorProvider2, mileageProvider2, eventBusProvider, trackerProvider, sharedPreferencesProvider, endpointProvider);
  }
}
