/*
 * Fills a VehicleDetailsActivity's injected fields from twelve Provider instances, following the
 * same create, constructor and injectMembers sequence as the image activity's injector. Apart from
 * a lazily resolved SyncManager, every dependency goes to BaseActivity_MembersInjector's static
 * helpers, so this injector sets no fields of its own. The activity's presenter is not injected
 * here; onCreate builds it from a VehicleDetailsComponent. The tracker argument is a raw Provider
 * in both create and the constructor, and its element type is not checked when it is stored.
 */
package de.velleren.connected.garage.details;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class VehicleDetailsActivity_MembersInjector implements MembersInjector {
  /**
   * Only read in injectMembers, where DoubleCheck.lazy wraps it, so no SyncManager is created
   * until the activity calls get() on its Lazy.
   */
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<DrivingProvider> drivingProvider;

  private final Provider<GarageProvider> garageProvider;

  private final Provider<LiveDongleProvider> liveDongleProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<DiaxSwitcher> diaxSwitcherProvider;

  private final Provider<TripProvider> tripProvider;

  private final Provider<ManualVinStatusProvider> manualVinStatusProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<MileageProvider> mileageProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

  @Override
  public final void injectMembers(Object o) {
    // A null argument passes the cast and is rejected by the explicit check below; an object of
    // another class throws ClassCastException instead.
    VehicleDetailsActivity instance = (VehicleDetailsActivity) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Lazy caches the first value the provider returns, so this activity sees one SyncManager
    // for all its get() calls.
    instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
    // These eleven calls match those in VehicleImageActivity_MembersInjector, so a new
    // BaseActivity dependency has to be added to both injectors and to both create signatures.
    BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
    BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
    BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
    BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
    BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
    BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
    BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
    BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
    BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
  }

  private VehicleDetailsActivity_MembersInjector(
      Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider,
      Provider<EventBus> eventBusProvider,
      Provider trackerProvider) {
    // These asserts do nothing unless assertions are enabled; with them off, a null provider is
    // stored and only fails when injectMembers uses it.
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

  /**
   * Parameters are forwarded positionally, so callers must pass the providers in this exact order;
   * the raw trackerProvider parameter accepts any Provider.
   */
  public static VehicleDetailsActivity_MembersInjector create(
      Provider<SyncManager> syncManagerProvider,
      Provider<DrivingProvider> drivingProvider,
      Provider<GarageProvider> garageProvider,
      Provider<LiveDongleProvider> liveDongleProvider,
      Provider<AccountProvider> accountProvider,
      Provider<DiaxSwitcher> diaxSwitcherProvider,
      Provider<TripProvider> tripProvider,
      Provider<ManualVinStatusProvider> manualVinStatusProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<MileageProvider> mileageProvider,
      Provider<EventBus> eventBusProvider,
      Provider trackerProvider) {
      return new VehicleDetailsActivity_MembersInjector(
          syncManagerProvider,
          drivingProvider,
          garageProvider,
          liveDongleProvider,
          accountProvider,
          diaxSwitcherProvider,
          tripProvider,
          manualVinStatusProvider,
          errorProvider,
          mileageProvider,
          eventBusProvider,
          trackerProvider);
  }
}
